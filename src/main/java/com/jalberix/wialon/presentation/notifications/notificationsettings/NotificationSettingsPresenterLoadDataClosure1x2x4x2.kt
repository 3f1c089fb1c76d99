/*
 * Gets the measure system and passes it to the view in a ...Closure1x2x4x2x1 action, only when a
 * view is attached.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings

import com.jalberix.wialon.presentation.ifViewAttached

class NotificationSettingsPresenterLoadDataClosure1x2x4x2(private val parent: NotificationSettingsPresenterLoadDataClosure1x2x4) : (Int) -> Unit {

    override fun invoke(measure: Int) {
        parent.parent.parent.presenter.ifViewAttached(NotificationSettingsPresenterLoadDataClosure1x2x4x2x1(measure))
    }
}
