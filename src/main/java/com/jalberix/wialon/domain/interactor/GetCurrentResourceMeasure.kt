/*
 * Returns the measure-system code held by the session for the current resource, always as a
 * success.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetCurrentResourceMeasure @Inject constructor(private val session: SessionRepository) : UseCase<Int>() {
    override suspend fun run(): Either<Failure, Int> {
        return right(session.currentResourceMeasureSystem)
    }

}
