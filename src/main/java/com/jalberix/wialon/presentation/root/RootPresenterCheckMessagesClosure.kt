/*
 * Handles loaded info messages and ignores failures. The CMS badge and hasUnreadMessages follow
 * whether any message has isRead exactly false, so null counts as read. On the first result with
 * unread messages, the newest unread one goes to the view in a single-message or multiple-message
 * alert.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.UserMessage
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * Badges unread info messages and, once per update, pops up the newest one (with "show all" when there are several).
 */
class RootPresenterCheckMessagesClosure(private val presenter: RootPresenter) : (Either<Failure, List<UserMessage>>) -> Unit {
    override fun invoke(result: Either<Failure, List<UserMessage>>) {
        result.either({}, { userMessages ->
            val unread = userMessages.filter { it.isRead == false }
            presenter.hasUnreadMessages = unread.isNotEmpty()
            if (unread.isEmpty()) {
                presenter.hideBadge(BadgeType.CMS_MESSAGES)
            } else {
                presenter.showBadge(BadgeType.CMS_MESSAGES)
                // The flag is set before the view check, so if no view is attached now the alert
                // is dropped and not offered again while the flag stays true.
                if (!presenter.wasMessageShown) {
                    presenter.wasMessageShown = true
                    // The !! cannot fail because unread is non-empty in this branch. A message
                    // with no time counts as 0, so any timed message beats it, and among equal
                    // times the first in list order wins.
                    val newest = unread.maxByOrNull { it.time ?: 0L }!!
                    presenter.ifViewAttached(object : MvpBasePresenter.ViewAction<RootContract.ContractView> {
                        override fun run(view: RootContract.ContractView) {
                            if (unread.size == 1) view.showSingleNewMessageAlert(newest)
                            else view.showMultipleNewMessagesAlert(newest)
                        }
                    })
                }
            }
        })
    }
}
