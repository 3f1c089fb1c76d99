/*
 * Fetches new notification messages and, while a view is attached, merges them into the
 * presenter's full list, sorts it, updates the name list, shows the messages matching the selected
 * tab, and then marks that tab read. A failed fetch goes to
 * NotificationPresenterOnAttachClosure2x1x1. Badges are refreshed only when marking as read
 * succeeds.
 */
package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.entities.NotificationMessage

internal class NotificationPresenterOnAttachClosure2(private val presenter: NotificationPresenter) : () -> Unit {
    override fun invoke() {
        presenter.getNewNotificationMessages.params("").execute { either ->
            either.either(NotificationPresenterOnAttachClosure2x1x1, ::handleMessages)
        }
    }

    private fun handleMessages(messages: List<NotificationMessage>) {
        presenter.ifViewAttached {
            // With no list yet (null or empty), start(null) runs instead of a merge, and this
            // batch is not added here.
            if (presenter.allNotifications.isNullOrEmpty()) {
                presenter.start(null)
            } else {
                presenter.allNotifications?.addAll(messages)
                presenter.allNotifications?.apply {
                    // Lists of zero or one item are already in order, so they are not sorted.
                    if (this.size > 1) {
                        // newest notifications first
                        this.sortWith(NotificationPresenterOnAttachSpecialInlinedSortByDescendingClosure2x1x2x1x1())
                    }
                }
                presenter.updateNameListIfNeeded(messages)
                // An empty tab name shows the whole batch. Otherwise the batch is filtered: for
                // tab "A" and names A, B, A, two messages are shown.
                if (presenter.currentSelectedTabName == "") {
                    it.addNewNotifications(messages)
                } else {
                    val listOfFiltered = messages.filter { it.notificationName == presenter.currentSelectedTabName }
                    it.addNewNotifications(listOfFiltered)
                }
                // A null tab name is sent as "".
                presenter.markAllNotificationMessagesAsRead.params(presenter.currentSelectedTabName ?: "").execute {
                    it.either(
                        {},
                        { presenter.getBadges() }
                    )
                }
            }
        }
    }
}
