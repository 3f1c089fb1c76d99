/*
 * Records, in the session repository, when an expiration alert was shown, taking the moment from
 * the server time with zone in milliseconds.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class SetDateOfLocalExpirationAlertShown @Inject constructor(private val sessionRepository: SessionRepository) :
    UseCase<Unit>() {
    public override suspend fun run(): Either<Failure, Unit> {
        // The stored value is serverTimeWithZone.timeInMs at the moment run executes.
        val timeInMs = sessionRepository.serverTimeWithZone.timeInMs
        sessionRepository.dateOfLastExpirationAlert = timeInMs
        return Unit.right()
    }
}
