/*
 * Turns the push subscription check into the state of the notifications switch. A valid
 * subscription turns it on, and any other check result or failure turns it off. The exception is a
 * missing FCM token, which calls updateToken with forSwitchInit set and leaves the switch
 * untouched here.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.interactor.notifications.PushesCheckResult

// Sets the notifications switch from the device's push subscription.
internal class SettingsPresenterCheckPushesForSwitchInitClosure(
    private val presenter: SettingsPresenter,
    private val currentAppName: String,
    private val currentAppId: String,
    private val currentDevice: String
) : (Either<Failure, PushesCheckResult>) -> Unit {

    override fun invoke(result: Either<Failure, PushesCheckResult>) {
        result.either({ failure ->
            if (failure is Failure.FcmTokenNotAvailable)
                presenter.updateToken(currentAppName, currentAppId, currentDevice, forSwitchInit = true)
            else presenter.ifViewAttached { it.togglePushesSwitch(false) }
        }, { checkResult ->
            presenter.ifViewAttached { it.togglePushesSwitch(checkResult is PushesCheckResult.HaveValidSubscription) }
        })
    }
}
