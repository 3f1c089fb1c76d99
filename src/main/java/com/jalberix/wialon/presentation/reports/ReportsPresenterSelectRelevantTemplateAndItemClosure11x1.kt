/*
 * A view action that holds an ItemModel chosen beforehand and passes it to the view's selectItem
 * when run.
 */
package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class ReportsPresenterSelectRelevantTemplateAndItemClosure11x1(
        private val item: ItemModel
) : MvpBasePresenter.ViewAction<ReportsContract.ContractView> {
    override fun run(view: ReportsContract.ContractView) {
        view.selectItem(item)
    }
}
