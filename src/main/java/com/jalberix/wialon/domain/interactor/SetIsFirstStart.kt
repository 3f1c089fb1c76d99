/*
 * Writes the isFirstStart field to the app settings repository through setIsFirstStart and wraps
 * the call's result with right().
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class SetIsFirstStart @Inject constructor(private val appSettingsRepository: AppSettingsRepository) :
    UseCase<Unit>() {

    /**
     * Initialised to false; this is the value run hands to the repository.
     */
    private var isFirstStart: Boolean = false

    public override suspend fun run(): Either<Failure, Unit> =
        appSettingsRepository.setIsFirstStart(isFirstStart).right()
}
