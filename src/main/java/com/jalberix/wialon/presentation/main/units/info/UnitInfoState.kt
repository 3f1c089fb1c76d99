/*
 * Holds the unit info screen's view state as an integer code and saves it in a Bundle for Mosby's
 * RestorableViewState. Restoring reads the code back, and applying switches on that code.
 */
package com.jalberix.wialon.presentation.main.units.info

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class UnitInfoState : RestorableViewState<UnitInfoContract.ContractView> {

    private var state: Int = 0

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_STATE, 0)
    }

    override fun apply(contractView: UnitInfoContract.ContractView?, retained: Boolean) {
        when (this.state) {
            STATE_SHOW_LOADING -> {
            }
            STATE_SHOW_DATA -> {
            }
        }
    }

    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<UnitInfoContract.ContractView>? {
        // With no Bundle, there is nothing to restore and null is returned.
        if (`in` == null) return null
        // A missing key falls back to 0, which matches STATE_DO_NOTHING.
        state = `in`.getInt(KEY_STATE, 0)
        return this
    }

    companion object {
        private val STATE_DO_NOTHING = 0
        private val STATE_SHOW_LOADING = 1
        private val STATE_SHOW_DATA = 2
        /**
         * The class name prefix keeps this key distinct from other keys stored in the same Bundle.
         */
        private val KEY_STATE = UnitInfoState::class.java.name + "KeyState"
    }
}
