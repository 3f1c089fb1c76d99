/*
 * Asks the session repository to create a locator token for the given time and unit ids, and
 * returns the token string as success.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class CreateLocatorToken @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<String>() {
    private var time: Long? = null
    private var unitsIds: LongArray? = null

    fun params(time: Long, unitsIds: LongArray): CreateLocatorToken {
        this.time = time
        this.unitsIds = unitsIds
        return this
    }

    /**
     * params must set both fields first; otherwise the !! assertions throw a NullPointerException.
     */
    override suspend fun run(): Either<Failure, String> {
        return right(sessionRepository.createLocatorToken(time!!, unitsIds!!))
    }
}
