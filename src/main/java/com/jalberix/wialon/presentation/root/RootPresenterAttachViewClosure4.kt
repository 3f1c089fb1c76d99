/*
 * When invoked, shows the notifications badge through the presenter, wrapped as a view action
 * passed to the presenter's ifViewAttached, so it is tied to the root view being attached.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.presentation.ifViewAttached
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * Handles Event.NEW_NOTIFICATION_MESSAGE_RECEIVED.
 */
internal class RootPresenterAttachViewClosure4(private val presenter: RootPresenter) : () -> Unit {
    override fun invoke() {
        presenter.ifViewAttached(object : MvpBasePresenter.ViewAction<RootContract.ContractView> {
            override fun run(view: RootContract.ContractView) {
                presenter.showBadge(BadgeType.NOTIFICATIONS)
            }
        })
    }
}
