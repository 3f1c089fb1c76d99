/*
 * A view action for a tab click: it shows the presenter's full list, then marks the given name
 * read and refreshes badges only if that succeeds.
 */
package com.jalberix.wialon.presentation.notifications

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class NotificationPresenterOnTabClickedClosure(
    private val presenter: NotificationPresenter,
    private val notificationName: String
) : MvpBasePresenter.ViewAction<NotificationContract.ContractView> {

    override fun run(view: NotificationContract.ContractView) {
        // Throws if allNotifications is still null when the action runs.
        view.showNotificationList(presenter.allNotifications!!)
        presenter.markAllNotificationMessagesAsRead.params(notificationName).execute {
            it.either(
                {},
                { presenter.getBadges() }
            )
        }
    }
}
