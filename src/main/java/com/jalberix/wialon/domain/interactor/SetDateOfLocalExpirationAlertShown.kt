package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class SetDateOfLocalExpirationAlertShown @Inject constructor(private val sessionRepository: SessionRepository) :
    UseCase() {
    public override suspend fun run(): Either<Nothing, Unit> {
        val timeInMs = sessionRepository.serverTimeWithZone.timeInMs
        sessionRepository.setDateOfLastExpirationAlert(timeInMs)
        return Unit.right()
    }
}
