/*
 * Holds a two-value flag for the notification screen's view state and acts on it when Mosby
 * applies the state to a view. The idle state calls onRestored, and the loading state calls
 * nothing on the view. Nothing is written to the Bundle, so restoring returns this same instance
 * whenever a bundle exists.
 */
package com.jalberix.wialon.presentation.notifications

import android.os.Bundle

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

/**
 * @see RestorableViewState
 */
class NotificationState : RestorableViewState<NotificationContract.ContractView> {

    companion object {
        private val KEY_TEMPLATES = NotificationState::class.java.name + "KeyTemplates"

        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
    }

    private var state = STATE_DO_NOTHING

    override fun apply(view: NotificationContract.ContractView?, retained: Boolean) {
        when (state) {

            // The view may be null, in which case nothing is called.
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

    override fun saveInstanceState(out: Bundle)  = Unit

    /**
     * A null bundle yields null, meaning there is no state to restore.
     */
    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<NotificationContract.ContractView>? = when {
        bundle == null -> null
        else -> this
    }
}
