/*
 * Keeps this screen's restorable view state as a single integer mode. apply calls onRestored on
 * the view only in the do-nothing mode, and the loading mode takes no action.
 */
package com.jalberix.wialon.presentation.notifications.notificationdetails

import android.os.Bundle

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class NotificationDetailsState : RestorableViewState<NotificationDetailsContract.ContractView> {

    companion object {
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
    }

    /**
     * Stays in the do-nothing mode until setStateLoading is called.
     */
    private var state = STATE_DO_NOTHING

    fun setStateLoading() {
        state = STATE_SHOW_LOADING
    }

    fun setStateNothing() {
        state = STATE_DO_NOTHING
    }

    override fun apply(view: NotificationDetailsContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_SHOW_LOADING -> {

            }
            STATE_DO_NOTHING -> view?.apply {
                onRestored()
            }
        }
    }

    override fun saveInstanceState(out: Bundle) {

    }

    /**
     * Nothing is saved to the bundle, so any non-null bundle returns this instance unchanged,
     * while a null bundle yields null.
     */
    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<NotificationDetailsContract.ContractView>? {
        if (`in` == null) {
            return null
        }
        return this
    }
}
