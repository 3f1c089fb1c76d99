/*
 * Presenter for the report viewer. Sharing passes the file path unchanged to
 * IntentNavigator.shareReportResult. Both dependencies come in through an @Inject constructor.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.interactor.reports.GenerateReport
import com.jalberix.wialon.presentation.IntentNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class ReportViewerPresenter @Inject constructor(
    private val generateReport: GenerateReport,
    private val intentNavigator: IntentNavigator
) : MvpBasePresenter<ReportViewerContract.ContractView>(), ReportViewerContract.Presenter {

    override fun shareReport(filePath: String) {
        intentNavigator.shareReportResult(filePath)
    }
}
