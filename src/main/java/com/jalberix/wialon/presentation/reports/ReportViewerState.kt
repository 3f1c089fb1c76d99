/*
 * Keeps the report file path across recreation under a key built from the class name. apply with
 * STATE_DO_NOTHING hands the stored path to the view's onRestored. STATE_SHOW_LOADING does nothing
 * to the view.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class ReportViewerState : RestorableViewState<ReportViewerContract.ContractView> {

    companion object {
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
        private val KEY_FILE_URI = ReportViewerState::class.java.name + "KeyFileUri"
        private val KEY_STATE = ReportViewerState::class.java.name + "KeyState"
    }

    private var state: Int = 0

    var fileUri: String? = null

    override fun saveInstanceState(out: Bundle) {
        // Only the path is written. restoreInstanceState reads KEY_STATE with STATE_DO_NOTHING as
        // the default, so apply then calls onRestored.
        out.putString(KEY_FILE_URI, fileUri)
    }

    override fun apply(view: ReportViewerContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_DO_NOTHING -> view?.onRestored(fileUri)
            STATE_SHOW_LOADING -> view?.let {

            }
        }
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<ReportViewerContract.ContractView>? {
        // A null bundle yields null instead of this instance.
        if (bundle == null) return null

        fileUri = bundle.getString(KEY_FILE_URI)
        state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        return this
    }

    fun setFilePath(fileUri: String) {
        this.fileUri = fileUri
    }
}
