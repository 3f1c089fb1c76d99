/*
 * Handles the result of loading the next page for one notification name. On success, with a view
 * attached, the page is appended through showNextNotifications and that name is marked read. A
 * failure only calls e.
 */
package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.e

internal class NotificationPresenterOnListScrolledToBottomClosure(
    private val presenter: NotificationPresenter,
    private val notificationName: String
) : (Either<Failure, List<NotificationMessage>>) -> Unit {

    override fun invoke(it: Either<Failure, List<NotificationMessage>>) {
        it.either(
            {
                e("handle error")
            },
            { messagesList ->
                presenter.ifViewAttached {
                    e("messages loaded")
                    it.showNextNotifications(messagesList)
                    // The mark-as-read result is discarded, so badges are not refreshed on this
                    // path, unlike the tab-click and attach paths.
                    presenter.markAllNotificationMessagesAsRead.params(notificationName).execute { _ -> }
                }
            }
        )
    }
}
