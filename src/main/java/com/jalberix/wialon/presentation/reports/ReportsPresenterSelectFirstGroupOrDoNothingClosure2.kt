/*
 * A view action that keeps the ItemModel given at construction and asks the view to select it when
 * run.
 */
package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class ReportsPresenterSelectFirstGroupOrDoNothingClosure2(
        private val first: ItemModel
) : MvpBasePresenter.ViewAction<ReportsContract.ContractView> {
    override fun run(view: ReportsContract.ContractView) = view.selectItem(first)
}
