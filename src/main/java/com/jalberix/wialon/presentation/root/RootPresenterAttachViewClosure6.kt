/*
 * When invoked, hides the reports badge through the presenter, wrapped as a view action passed to
 * the presenter's ifViewAttached, so it is tied to the root view being attached.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.presentation.ifViewAttached
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * Handles Event.REPORT_SHOWN.
 */
internal class RootPresenterAttachViewClosure6(private val presenter: RootPresenter) : () -> Unit {
    override fun invoke() {
        presenter.ifViewAttached(object : MvpBasePresenter.ViewAction<RootContract.ContractView> {
            override fun run(view: RootContract.ContractView) {
                presenter.hideBadge(BadgeType.REPORTS)
            }
        })
    }
}
