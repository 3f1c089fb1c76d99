/*
 * Shows a PDF report from a file path, using Mosby view state inside a Conductor controller. The
 * path is copied into args, so the Bundle constructor can recover it. On attach the path goes into
 * ReportViewerState. Rendering happens in onNewViewStateInstance, in onRestoreViewState, or in
 * onRestored when the state is applied. Attaching allows sensor rotation, and going back switches
 * it off.
 */
package com.jalberix.wialon.presentation.reports

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.barteksc.pdfviewer.link.LinkHandler
import com.github.barteksc.pdfviewer.model.LinkTapEvent
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisibilityVisible
import kotlinx.android.synthetic.main.controller_report_viewer.view.*
import java.io.File

class ReportViewerController : BaseViewStateController<ReportViewerContract.ContractView, ReportViewerContract.Presenter,
        ReportViewerState>, ReportViewerContract.ContractView {

    var filePath: String? = null

    constructor(filePath: String) : super() {
        this.filePath = filePath
        args.putString("filePath", filePath)
    }

    constructor(args: Bundle) : super(args) {
        filePath = args.getString("filePath")
    }

    override fun createViewState(): ReportViewerState = ReportViewerState()

    override fun createPresenter(): ReportViewerPresenter = component.getReportViewerPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val v = container._inflate(R.layout.controller_report_viewer)
        // The toolbar title is the file name without its directories.
        v.toolbar.title = File(filePath).name
        v.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        v.shareImageButton.setOnClickListener {
            filePath?.let { presenter.shareReport(it) }
        }
        return v
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Copies the path into the view state, so ReportViewerState.saveInstanceState can write it
        // to the Bundle.
        filePath?.let {
            viewState?.setFilePath(it)
        }
        // Lets the report rotate with the device while it is shown. handleBack switches this to
        // NOSENSOR.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    /**
     * Called from ReportViewerState.apply with the saved path. It replaces the current path and
     * renders only if a view exists.
     */
    override fun onRestored(fileUri: String?) {
        filePath = fileUri
        view?.let { showReport(it) }
    }

    private fun showReport(view: View) {
        val file = File(filePath)
        // If the file does not exist, nothing is loaded and pdfView is left as the layout set it.
        if (file.exists()) {
            try {
                view.pdfView.setVisibilityVisible()
                // Loads the pages with a gap of 10 between them and a scroll handle. Link taps go
                // to the handler below.
                view.pdfView.fromFile(file)
                        .spacing(10)
                        .scrollHandle(DefaultScrollHandle(view.context))
                        .linkHandler(object : LinkHandler {
                            override fun handleLinkEvent(event: LinkTapEvent) {
                                val uri = event.link.uri
                                val page = event.link.destPageIdx
                                // Only links with a non-empty URI open anything. Other link taps
                                // do nothing.
                                if (uri?.isNotEmpty() == true) {
                                    handleUri(uri)
                                }
                            }

                        })
                        .load()
            } catch (e: Exception) {
                // Load errors are only printed, and the screen stays as it was.
                e.printStackTrace()
            }
        }
    }

    private fun handleUri(uri: String) {
        // ACTION_VIEW lets the system pick an app for the URI. startActivity throws
        // ActivityNotFoundException if none can handle it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    override fun handleBack(): Boolean {
        // Resets orientation before super handles back, undoing the SENSOR setting from onAttach.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        return super.handleBack()
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
    }

    override fun onNewViewStateInstance() {
        // With a fresh view state, renders the path taken from the constructor or args.
        view?.let { showReport(it) }
    }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)
        // After Mosby restores the state, the report is drawn again into the new view.
        showReport(view)
    }
}
