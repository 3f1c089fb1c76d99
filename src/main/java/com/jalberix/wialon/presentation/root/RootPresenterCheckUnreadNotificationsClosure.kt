/*
 * Callback for the unread-notification check. A failure is ignored, and a non-empty message list
 * makes RootPresenter show the notifications badge.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class RootPresenterCheckUnreadNotificationsClosure(private val presenter: RootPresenter) : (Either<Failure, List<NotificationMessage>>) -> Unit {
    override fun invoke(result: Either<Failure, List<NotificationMessage>>) {
        result.either({}, { listMessages ->
            if (listMessages.isNotEmpty()) {
                presenter.ifViewAttached(object : MvpBasePresenter.ViewAction<RootContract.ContractView> {
                    override fun run(view: RootContract.ContractView) {
                        // The badge goes through the presenter rather than the passed view.
                        presenter.showBadge(BadgeType.NOTIFICATIONS)
                    }
                })
            }
        })
    }
}
