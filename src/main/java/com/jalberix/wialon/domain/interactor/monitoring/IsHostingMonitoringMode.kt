/*
 * Exposes the session's hosting monitoring mode as a success value. This is the same property that
 * GetMonitoringGroupIds and GetMonitoringUnitIds use when their mode param is null.
 */
package com.jalberix.wialon.domain.interactor.monitoring

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class IsHostingMonitoringMode @Inject constructor(private val session: SessionRepository) :
    UseCase<Boolean>() {

    override suspend fun run(): Either<Failure, Boolean> {
        return session.isHostingMonitoringMode.right()
    }
}
