/*
 * Mosby view state for the trigger type screen that records one of two modes and replays it when a
 * view is attached. Only the do-nothing mode has an effect: it calls the view's onRestored.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class NotificationsTriggerTypeState: RestorableViewState<NotificationsTriggerTypeContract.ContractView> {

    companion object {
        private const val STATE_DO_NOTHING = 0 // restore nothing
        private const val STATE_SHOW_LOADING = 1 // show loading

    }

    private var state = STATE_DO_NOTHING

    /**
     * Nothing is written to the bundle, so the mode is not carried across a saved instance.
     */
    override fun saveInstanceState(out: Bundle) {}

    /**
     * A null bundle yields null, and any other bundle returns this instance unchanged, since
     * nothing was saved.
     */
    override fun restoreInstanceState(state: Bundle?): RestorableViewState<NotificationsTriggerTypeContract.ContractView>? {
        if (state == null) {
            return null
        }
        return this
    }

    fun setStateLoading() {
        state = STATE_SHOW_LOADING
    }

    fun setStateNothing() {
        state = STATE_DO_NOTHING
    }

    override fun apply(view: NotificationsTriggerTypeContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_DO_NOTHING -> {
                view?.onRestored()
            }
            // The loading mode is accepted but triggers no view call.
            STATE_SHOW_LOADING -> {
            }
            else -> {
                // do nothing
            }
        }
    }
}
