/*
 * A view action that calls showNoItem with a placeholder ItemModel built from only id 0 and an
 * empty name.
 */
package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object ReportsPresenterSelectFirstUnitOrDoNothingClosure : MvpBasePresenter.ViewAction<ReportsContract.ContractView> {
    override fun run(view: ReportsContract.ContractView) {
        view.showNoItem(ItemModel(0, ""))
    }
}
