/*
 * Mosby restorable view state holding one of two modes, which the presenter sets and Mosby replays
 * on a view through apply.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings

import android.os.Bundle
import com.jalberix.wialon.presentation.notifications.notificationsettings.NotificationSettingsContract.ContractView
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class NotificationSettingsState : RestorableViewState<ContractView> {

    override fun apply(view: ContractView?, retained: Boolean) {
        when (state) {
            // Only the do-nothing mode acts when the state is reapplied, by calling onRestored;
            // the loading mode changes nothing.
            STATE_DO_NOTHING -> view?.onRestored()
            STATE_SHOW_LOADING -> Unit
        }
    }

    fun setStateNothing() {
        state = STATE_DO_NOTHING
    }

    fun setStateLoading() {
        state = STATE_SHOW_LOADING
    }

    override fun saveInstanceState(out: Bundle) = Unit

    /**
     * Nothing is written to the Bundle, so restoring returns this same object with its in-memory
     * mode, or null when there is no Bundle.
     */
    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<ContractView>? {
        return `in`?.run {
            this@NotificationSettingsState
        }
    }

    companion object {
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1

        private val KEY_TEMPLATES = NotificationSettingsState::class.java.name + "KeyTemplates"
    }

    /**
     * Starts as do-nothing, so applying a fresh state calls onRestored.
     */
    private var state = STATE_DO_NOTHING
}
