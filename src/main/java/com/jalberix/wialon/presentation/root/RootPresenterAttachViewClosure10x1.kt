/*
 * A view action that, given a RootPresenterAttachViewClosure10, calls its presenter's
 * hideBadge(EXPIRATION), which also pushes the remaining badge flags to the view.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.presentation.root.BadgeType.EXPIRATION
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class RootPresenterAttachViewClosure10x1(private val closure: RootPresenterAttachViewClosure10) : MvpBasePresenter.ViewAction<RootContract.ContractView> {

    override fun run(view: RootContract.ContractView) {
        closure.presenter.hideBadge(EXPIRATION)
    }
}
