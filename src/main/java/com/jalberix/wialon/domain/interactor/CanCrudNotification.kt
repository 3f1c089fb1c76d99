/*
 * Wraps the settings repository's canCrudNotification answer in a success result. It takes no
 * parameters, and run itself never builds a Left.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class CanCrudNotification @Inject constructor(private val appSettingsRepository: SettingsRepository)
    : UseCase<Boolean>() {

    override suspend fun run(): Either<Failure, Boolean> {
        return right(appSettingsRepository.canCrudNotification())
    }
}
