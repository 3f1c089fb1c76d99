/*
 * Reacts to a report check: on failure it subscribes the presenter to the report-ready event,
 * fetching the report when that fires; success goes to a separate closure.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.event.Event

class ReportsPresenterCheckReportClosure(val presenter: ReportsPresenter) : Function1<Either<Failure, Boolean>, Unit> {
    override fun invoke(result: Either<Failure, Boolean>) {
        result.either(
                fnL = { presenter.subscribe(Event.REPORT_READY) { presenter.getReport() } },
                fnR = ReportsPresenterCheckReportClosure1x2(this)
        )
    }
}
