/*
 * Handles the result of loading one notification's messages. A failure goes to
 * NotificationPresenterOnTabClickedClosure3x1. On success, the view work runs through
 * ifViewAttached. An empty list shows the empty-state view. Otherwise the list is shown and the
 * messages of notificationName are marked read.
 */
package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class NotificationPresenterOnTabClickedClosure3(val presenter: NotificationPresenter, val notificationName:String) : Function1<Either<Failure, List<NotificationMessage>>, Unit> {

    override fun invoke(it: Either<Failure, List<NotificationMessage>>) {
        it.either(NotificationPresenterOnTabClickedClosure3x1, { messages ->
            presenter.ifViewAttached(object : MvpBasePresenter.ViewAction<NotificationContract.ContractView> {

                override fun run(view: NotificationContract.ContractView) {
                    // An empty list takes this branch, so nothing is marked read when there are no
                    // messages.
                    if (messages.isEmpty()) {
                        view.showNoNotificationsFound()
                    } else {
                        view.hideNoNotificationsFound()
                        view.showNotificationList(messages)

                        // Mark all messages of this notification as read
                        presenter.markAllNotificationMessagesAsRead.params(notificationName).execute(NotificationPresenterOnTabClickedSpecialInlinedApplyLambda3x2x1x1(presenter))
                    }
                    // Runs after both branches, so on success the progress bar is hidden whether
                    // or not messages were found.
                    view.showProgressBar(false)
                }
            })
        })
    }
}
