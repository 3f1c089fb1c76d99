/*
 * Declares the MVP pair for the PDF report viewer: restoring a file path on the view and sharing a
 * report file.
 */
package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class ReportViewerContract {

    interface ContractView : MvpView {
        fun onRestored(fileUri: String?)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun shareReport(filePath: String)
    }
}
