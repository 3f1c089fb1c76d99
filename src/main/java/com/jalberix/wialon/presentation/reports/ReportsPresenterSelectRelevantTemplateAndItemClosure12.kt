/*
 * View action that selects the first template of the captured list; an empty list makes first()
 * throw NoSuchElementException.
 */
package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class ReportsPresenterSelectRelevantTemplateAndItemClosure12(private val bindedTemplates: List<TemplateModel>) : MvpBasePresenter.ViewAction<ReportsContract.ContractView> {
    override fun run(view: ReportsContract.ContractView) {
        view.selectTemplate(bindedTemplates.first())
    }
}
