/*
 * Returns the session repository's measure system value in the right branch; it takes no
 * parameters and passes the integer through without mapping it.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetUserMeasureSistem @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Int>() {

    override suspend fun run(): Either<Failure, Int> =
        right(sessionRepository.measureSystem)
}
