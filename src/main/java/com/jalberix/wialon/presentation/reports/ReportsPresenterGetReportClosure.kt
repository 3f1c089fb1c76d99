/*
 * Sends the result of a report request to the view. A failure shows the no-data state, and a
 * success shows the result's file. Neither does anything when no view is attached.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.reports.ReportResult

internal class ReportsPresenterGetReportClosure(
        private val presenter: ReportsPresenter
) : (Either<Failure, ReportResult>) -> Unit {
    override fun invoke(it: Either<Failure, ReportResult>) {
        it.either({ presenter.ifViewAttached { view -> view.showNoData() } },
                { result -> presenter.ifViewAttached { view -> view.showReport(result.file) } })
    }
}
