/*
 * Restorable view state for the notification edit screen that keeps one of two integer modes.
 * apply calls onRestored only in the do-nothing mode and does nothing while loading.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class NotificationEditState : RestorableViewState<NotificationEditContract.ContractView> {

    companion object {
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1

        private val KEY_STATE = NotificationEditState::class.java.name + "KeyState"
    }

    /**
     * Starts at 0, the do-nothing value, so apply calls onRestored until setStateLoading is
     * called.
     */
    private var state: Int = 0

    override fun apply(view: NotificationEditContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_DO_NOTHING -> view?.onRestored()
            STATE_SHOW_LOADING -> { }
        }
    }

    fun setStateLoading() {
        state = STATE_SHOW_LOADING
    }

    fun setStateNothing() {
        state = STATE_DO_NOTHING
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<NotificationEditContract.ContractView>? {
        // Returns null for a null bundle and otherwise this instance with its current mode, since
        // nothing is read from the bundle.
        return bundle?.let { this }
    }

    override fun saveInstanceState(out: Bundle) {

    }
}
