/*
 * A view action that switches the progress bar on. It holds no state, so one shared object serves
 * every call.
 */
package com.jalberix.wialon.presentation.notifications

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object NotificationPresenterOnTabClickedClosure2 :
    MvpBasePresenter.ViewAction<NotificationContract.ContractView> {

    override fun run(view: NotificationContract.ContractView) {
        view.showProgressBar(true)
    }
}
