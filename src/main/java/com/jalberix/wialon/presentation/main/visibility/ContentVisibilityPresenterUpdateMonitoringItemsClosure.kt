/*
 * A stateless view action that switches the view's progress bar on; as an object, one instance
 * serves every caller.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

object ContentVisibilityPresenterUpdateMonitoringItemsClosure : MvpBasePresenter.ViewAction<ContentVisibilityContract.ContractView> {
    override fun run(view: ContentVisibilityContract.ContractView) {
        view.showProgressBar(true)
    }
}
