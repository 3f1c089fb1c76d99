/*
 * A stateless view action that turns on the view's progress bar when the presenter runs it.
 */
package com.jalberix.wialon.presentation.notifications

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object NotificationPresenterStartClosure : MvpBasePresenter.ViewAction<NotificationContract.ContractView> {
    override fun run(it: NotificationContract.ContractView) = it.showProgressBar(true)
}
