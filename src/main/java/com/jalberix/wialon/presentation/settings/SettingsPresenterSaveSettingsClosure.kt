/*
 * Routes a settings save result to SaveSettingsFailureHandler for a Failure or
 * SaveSettingsSuccessHandler for success; as an object it holds no presenter.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object SettingsPresenterSaveSettingsClosure : (Either<Failure, Unit>) -> Unit {

    override operator fun invoke(either: Either<Failure, Unit>) {
        either.either(
            SaveSettingsFailureHandler,
            SaveSettingsSuccessHandler
        )
    }
}
