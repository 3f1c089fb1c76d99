/*
 * Passes a settings load result to either(), with SettingsPresenterLoadSettingsClosure1x1 for the
 * Failure side and SettingsPresenterLoadSettingsClosure1x2, given this closure to reach the
 * presenter, for the Settings side.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Settings

internal class SettingsPresenterLoadSettingsClosure(val presenter: SettingsPresenter)
    : (Either<Failure, Settings>) -> Unit {

    override fun invoke(either: Either<Failure, Settings>) {
        either.either(
            SettingsPresenterLoadSettingsClosure1x1,
            SettingsPresenterLoadSettingsClosure1x2(this)
        )
    }
}
