/*
 * If the report is available, it is fetched now. Otherwise a REPORT_READY subscription fetches it
 * later, and getReport removes that subscription.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.event.Event

class ReportsPresenterCheckReportClosure1x2(private val outer: ReportsPresenterCheckReportClosure) : (Boolean) -> Unit {
    override fun invoke(isAvailable: Boolean) {
        if (isAvailable) outer.presenter.getReport() else outer.presenter.subscribe(Event.REPORT_READY) { outer.presenter.getReport() }
    }
}
