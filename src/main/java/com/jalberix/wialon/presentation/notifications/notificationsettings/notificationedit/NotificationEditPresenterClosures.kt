/*
 * Success callbacks for deleting and for updating a notification. Both ignore their result,
 * including update's Boolean, and run their fixed view action only when a view is attached.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.jalberix.wialon.presentation.ifViewAttached

internal class NotificationEditPresenterDeleteClosure1x2(private val presenter: NotificationEditPresenter) : (Unit) -> Unit {
    override fun invoke(result: Unit) {
        presenter.ifViewAttached(NotificationEditPresenterDeleteClosure1x2x1)
    }
}

internal class NotificationEditPresenterUpdateClosure1x2(private val presenter: NotificationEditPresenter) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        presenter.ifViewAttached(NotificationEditPresenterUpdateClosure1x2x1)
    }
}
