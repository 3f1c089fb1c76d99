/*
 * Keeps an integer mode set by setStateLoading or setStateNothing. When the state is applied, it
 * calls the view's onRestored only in the do-nothing mode, and a null view is skipped. Nothing is
 * written to the Bundle, so a restored state keeps the mode this instance holds. For a new
 * instance that mode is 0, the do-nothing mode.
 */
package com.jalberix.wialon.presentation.settings.ringtones

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class RingtoneListState : RestorableViewState<RingtoneListContract.ContractView> {

    private var state: Int = 0

    override fun apply(view: RingtoneListContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_DO_NOTHING -> view?.onRestored()
            STATE_SHOW_LOADING -> {
                hashCode()
            }
        }
    }

    fun setStateLoading() {
        state = STATE_SHOW_LOADING
    }

    fun setStateNothing() {
        state = STATE_DO_NOTHING
    }

    override fun saveInstanceState(out: Bundle) {}

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<RingtoneListContract.ContractView>? {
        return if (bundle == null) null else this
    }

    companion object {
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
    }
}
