/*
 * Runs after a new template is created. It ignores the Unit result and applies the ...Closure1x2x1
 * view action only when a view is attached.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings

import com.jalberix.wialon.presentation.ifViewAttached

class NotificationSettingsPresenterCreateNewTemplateClosure1x2(private val presenter: NotificationSettingsPresenter) : (Unit) -> Unit {

    override fun invoke(result: Unit) {
        presenter.ifViewAttached(NotificationSettingsPresenterCreateNewTemplateClosure1x2x1)
    }
}
