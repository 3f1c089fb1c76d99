/*
 * A view action that calls showNoItem with a placeholder ItemModel whose id is 0 and whose name is
 * empty.
 */
package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object ReportsPresenterSelectFirstGroupOrDoNothingClosure : MvpBasePresenter.ViewAction<ReportsContract.ContractView> {
    override fun run(view: ReportsContract.ContractView) {
        view.showNoItem(ItemModel(0, "", "fd", listOf(1,2)))
    }
}
