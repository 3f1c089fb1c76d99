/*
 * Handles the result of loading report templates for ItemsPresenter. A failure goes to a separate
 * closure. On success it refreshes the presenter's selected template, then requests monitoring
 * units or groups depending on isUnits. Every follow-up closure receives this instance, giving it
 * access to the presenter and flags.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.presentation.mapper.toPresentation

internal class ItemsPresenterLoadItemsClosure(
    val presenter: ItemsPresenter,
    val selectedTemplate: TemplateModel?,
    val isUnits: Boolean
) : (Either<Failure, List<Template>>) -> Unit {
    override fun invoke(templs: Either<Failure, List<Template>>) {
        templs.either(ItemsPresenterLoadItemsClosure1x1(this)) { templates ->
            val template = templates.find { it.id == selectedTemplate?.id && it.resourceId == selectedTemplate.resourceId }
            presenter.selectedTempl = template?.toPresentation()
            if (isUnits) {
                presenter.getMonitoringUnits.execute(ItemsPresenterLoadItemsClosure1x2x2(this))
            } else {
                // The groups result is split into its failure and success closures here.
                presenter.getMonitoringGroups.execute {
                    it.either(
                            ItemsPresenterLoadItemsClosure1x2x3x1(this),
                            ItemsPresenterLoadItemsClosure1x2x3x2(this)
                    )
                }
            }
        }
    }
}
