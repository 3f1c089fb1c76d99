/*
 * A view action that tells the notification settings view a notification was created when it runs.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object NotificationSettingsPresenterCreateNewTemplateClosure1x2x1 : MvpBasePresenter.ViewAction<NotificationSettingsContract.ContractView> {

    override fun run(view: NotificationSettingsContract.ContractView) {
        view.notificationCreated()
    }

}
