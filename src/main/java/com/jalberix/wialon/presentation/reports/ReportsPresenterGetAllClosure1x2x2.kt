/*
 * Loads the monitoring groups and then the report templates, storing both on the presenter before
 * a template and item are selected. Groups become ItemModel entries sorted in natural order, and
 * templates go through toPresentation. A failure at either step hides the progress indicator and
 * ends the chain.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.sortedWithNaturalOrder
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.presentation.mapper.toPresentation

/**
 * unitId, groupId and isRestored are only passed through to selectRelevantTemplateAndItem.
 */
class ReportsPresenterGetAllClosure1x2x2(private val presenter: ReportsPresenter,
                          private val unitId: Long?,
                          private val groupId: Long?,
                          private val isRestored: Boolean): Function1<Either<Failure, List<Group>>, Unit> {
    override fun invoke(result: Either<Failure, List<Group>>) {
        // Templates are requested only after the groups succeed, so selection always runs with
        // both lists set.
        result.either (
                fnL = { presenter.ifViewAttached  { view -> view.hideProgress() } },
                fnR = {
                    presenter.monitoringGroups =
                            it.map { ItemModel(it.id, it.name, it.iconUrl) }.sortedWithNaturalOrder()
                    presenter.getTemplates.execute { result -> result.either (
                            fnL = { presenter.ifViewAttached  { view -> view.hideProgress() } },
                            fnR = {
                                presenter.reportTemplates = it.toPresentation()
                                presenter.selectRelevantTemplateAndItem(unitId, groupId, isRestored)
                                if (!isRestored) {
                                    // On a restored screen, progress is not hidden here after
                                    // selection.
                                    presenter.ifViewAttached { view -> view.hideProgress() }
                                }
                            }
                            ) }
                }
        )
    }
}
