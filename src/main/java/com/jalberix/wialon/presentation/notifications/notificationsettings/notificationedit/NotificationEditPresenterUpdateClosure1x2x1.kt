/*
 * Stateless view action that, when run against a view, tells it the notification was updated by
 * calling notificationUpdated.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object NotificationEditPresenterUpdateClosure1x2x1 :
    MvpBasePresenter.ViewAction<NotificationEditContract.ContractView> {

    override fun run(view: NotificationEditContract.ContractView) {
        view.notificationUpdated()
    }
}
