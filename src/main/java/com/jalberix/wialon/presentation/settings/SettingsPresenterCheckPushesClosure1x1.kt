/*
 * Failure handler for the plain pushes check: on FcmTokenNotAvailable it asks the presenter to
 * fetch a fresh token and rerun that check, and it ignores any other failure.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.core.failure.Failure

internal class SettingsPresenterCheckPushesClosure1x1(
    private val closure: SettingsPresenterCheckPushesClosure
) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        if (failure is Failure.FcmTokenNotAvailable) {
            closure.presenter.updateToken(
                currentAppName = closure.currentAppName,
                currentAppId = closure.currentAppId,
                currentDevice = closure.currentDevice
            )
        }
    }
}
