package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class SetIsScaleFActorEventSent @Inject constructor(private val appSettingsRepository: AppSettingsRepository) :
    UseCase() {


    public override suspend fun run(): Either<TechnicalError, Unit> =
        appSettingsRepository.setIsFontScaleEventSent(true).right()
}
