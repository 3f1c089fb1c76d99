package com.jalberix.wialon.presentation.notifications.notificationdetailsmap

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

/**
 * Keeps a single integer mode for view-state restoration. apply calls onRestored on the view only
 * in the do-nothing mode. saveInstanceState writes nothing, so restoreInstanceState returns this
 * same object whenever a bundle is supplied.
 */
class NotificationDetailsMapState : RestorableViewState<NotificationDetailsMapContract.ContractView> {

    /**
     * Starts at 0, the do-nothing mode, so a new state calls onRestored when applied.
     */
    private var state = 0

    companion object {

        private val STATE_SHOW_LOADING = 1
        private val STATE_DO_NOTHING = 0
    }


    override fun apply(view: NotificationDetailsMapContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_DO_NOTHING -> view?.onRestored()
            STATE_SHOW_LOADING -> hashCode()

        }
    }

    fun setStateLoading() {
        state = STATE_SHOW_LOADING
    }

    fun setStateNothing() {
        state = STATE_DO_NOTHING
    }

    override fun saveInstanceState(out: Bundle) {

    }

    /**
     * A null bundle returns null to signal that nothing was restored.
     */
    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<NotificationDetailsMapContract.ContractView>? {
        if (bundle == null)
            return null

        return this
    }
}
