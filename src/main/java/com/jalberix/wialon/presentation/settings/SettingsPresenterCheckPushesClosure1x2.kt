/*
 * Success handler for the plain pushes check, using the presenter and the app and device values
 * kept in its parent closure. It acts only while a view is attached: a subscription tied to
 * another FCM token asks the view to avoid duplication, a valid one needs nothing, and no
 * subscription registers pushes.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.interactor.notifications.PushesCheckResult

internal class SettingsPresenterCheckPushesClosure1x2(
    private val closure: SettingsPresenterCheckPushesClosure
) : (PushesCheckResult) -> Unit {

    override fun invoke(result: PushesCheckResult) {
        closure.presenter.ifViewAttached { view ->
            when (result) {
                is PushesCheckResult.HaveSubscriptionWithAnotherFcm ->
                    view.requestAvoidDuplication()
                is PushesCheckResult.HaveValidSubscription -> Unit
                is PushesCheckResult.NoSubscription ->
                    closure.presenter.registerPushes(
                        currentAppName = closure.currentAppName,
                        currentAppId = closure.currentAppId,
                        currentDevice = closure.currentDevice
                    )
            }
        }
    }
}
