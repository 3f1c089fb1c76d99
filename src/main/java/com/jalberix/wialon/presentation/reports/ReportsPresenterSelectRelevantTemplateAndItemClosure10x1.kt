/*
 * A view action that holds a TemplateModel chosen beforehand and passes it to the view's
 * selectTemplate when run.
 */
package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class ReportsPresenterSelectRelevantTemplateAndItemClosure10x1(
        private val template: TemplateModel
) : MvpBasePresenter.ViewAction<ReportsContract.ContractView> {
    override fun run(view: ReportsContract.ContractView) = view.selectTemplate(template)
}
