/*
 * View action that reads the shared AtomicReference only when run, so it selects whatever template
 * it holds then; a null there throws.
 */
package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import java.util.concurrent.atomic.AtomicReference

internal class ReportsPresenterSelectRelevantTemplateAndItemClosure2(private val firstTemplate: AtomicReference<TemplateModel?>) : MvpBasePresenter.ViewAction<ReportsContract.ContractView> {
    override fun run(view: ReportsContract.ContractView) {
        view.selectTemplate(firstTemplate.get()!!)
    }
}
