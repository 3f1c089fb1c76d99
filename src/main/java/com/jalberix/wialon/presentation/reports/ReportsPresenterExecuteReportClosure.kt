/*
 * Passes the outcome of running a report to the view: a failure goes to the presenter's error
 * processing with the view, and success shows the report.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.reports.ReportResult

class ReportsPresenterExecuteReportClosure(private val presenter: ReportsPresenter): Function1<Either<Failure, ReportResult>, Unit>{
    override fun invoke(result: Either<Failure, ReportResult>) {
        result.either(
                fnL = { failure -> presenter.ifViewAttached { view -> presenter.processLErrors(view, failure) } },
                fnR = { reportResult -> presenter.ifViewAttached { view -> view.showReport(reportResult.file) } }
        )
    }
}
