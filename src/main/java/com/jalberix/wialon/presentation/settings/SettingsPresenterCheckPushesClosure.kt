package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.interactor.notifications.PushesCheckResult

internal class SettingsPresenterCheckPushesClosure(
    val presenter: SettingsPresenter,
    val currentAppName: String,
    val currentAppId: String,
    val currentDevice: String
) : (Either<Failure, PushesCheckResult>) -> Unit {

    override fun invoke(result: Either<Failure, PushesCheckResult>) {
        result.either(SettingsPresenterCheckPushesClosure1x1(this), SettingsPresenterCheckPushesClosure1x2(this))
    }
}
