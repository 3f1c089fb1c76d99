/*
 * Applies a refreshed template list to the presenter while a view is attached, and ignores
 * failures.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.presentation.mapper.toPresentation

internal class ReportsPresenterRefreshTemplatesClosure(
        private val presenter: ReportsPresenter
) : (Either<Failure, List<Template>>) -> Unit {
    override fun invoke(it: Either<Failure, List<Template>>) {
        // failures are ignored
        it.either({ }, { templates ->
            presenter.ifViewAttached {
                with(presenter) {
                    // An empty list clears reportTemplates and restarts loading through
                    // getServerTime with no unit or group.
                    if (templates.isEmpty()) {
                        reportTemplates = ArrayList()
                        getServerTime(null, null)
                    } else {
                        reportTemplates = templates.toPresentation()
                        // The old selection is matched by name. If no new template matches,
                        // loading restarts with null ids; otherwise nothing more happens. When
                        // nothing was selected, the name compared is null.
                        if (reportTemplates?.firstOrNull {
                                    it.name == templateSelected?.name
                                } == null) getServerTime(null, null)
                    }
                }
            }
        })
    }
}
