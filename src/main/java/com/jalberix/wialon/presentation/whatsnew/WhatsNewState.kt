/*
 * Records which of two modes the what's-new screen is in and replays it onto the view. Only the
 * do-nothing mode calls back into the view, through onRestored.
 */
package com.jalberix.wialon.presentation.whatsnew

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class WhatsNewState : RestorableViewState<WhatsNewContract.ContractView> {

    companion object {
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
    }

    private var state: Int = STATE_DO_NOTHING

    override fun apply(view: WhatsNewContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_DO_NOTHING -> {
                view?.onRestored()
            }

            STATE_SHOW_LOADING -> {
            }
        }
    }

    fun setStateNothing() {
        state = STATE_DO_NOTHING
    }

    fun setStateLoading() {
        state = STATE_SHOW_LOADING
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<WhatsNewContract.ContractView>? {
        // A null bundle yields null. Any other bundle returns this same instance, since nothing is
        // read from the bundle.
        return if (bundle == null) null else this
    }

    override fun saveInstanceState(out: Bundle) {}


}
