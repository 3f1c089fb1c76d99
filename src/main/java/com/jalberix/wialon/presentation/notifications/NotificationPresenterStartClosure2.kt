/*
 * Handles the result of loading all notifications. On success it stores a mutable copy in
 * presenter.allNotifications before asking for the notification names. A failure changes nothing.
 */
package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.NotificationMessage

internal class NotificationPresenterStartClosure2(val presenter: NotificationPresenter) : (Either<Failure, List<NotificationMessage>>) -> Unit {

    override fun invoke(it: Either<Failure, List<NotificationMessage>>) {
        // Failures are ignored
        it.either({ }, { list ->
            presenter.allNotifications = list.toMutableList()
            presenter.getAllNotificationNames()
        })
    }
}
