/*
 * Stateless view action that calls showNoItem with a fresh ItemModel built from fixed constructor
 * arguments.
 */
package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object ReportsPresenterSelectRelevantTemplateAndItemClosure5 : MvpBasePresenter.ViewAction<ReportsContract.ContractView> {
    override fun run(view: ReportsContract.ContractView) {
        view.showNoItem(ItemModel(0, "", "fd", listOf(1L, 2L)))
    }
}
