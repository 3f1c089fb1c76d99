/*
 * Reads the measure system of one resource from the session and returns it unchanged in the right
 * branch.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetResourceMeasure @Inject constructor(
    private val session: SessionRepository
) : UseCase<Int>() {

    var resourceId: Long? = null

    /**
     * Sets the id that run reads; without this call, run throws NullPointerException on
     * resourceId!!. Returns this so the call can be chained.
     */
    fun param(resourceId: Long): GetResourceMeasure {
        this.resourceId = resourceId
        return this
    }

    override suspend fun run(): Either<Failure, Int> =
        right(session.getResourceMeasureSystem(resourceId!!))
}
