/*
 * Saves and restores one integer dashboard state in a Bundle, under a key built from the class
 * name. apply switches on that integer, but the only defined value, STATE_DO_NOTHING, leaves the
 * view untouched.
 */
package com.jalberix.wialon.presentation.dashboard

import android.os.Bundle

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class DashboardState : RestorableViewState<DashboardContract.ContractView> {

    companion object {
        private const val STATE_DO_NOTHING: Int = 0
        private val KEY_STATE: String = DashboardState::class.java.name + "KeyState"
    }

    private var state: Int = 0

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_STATE, state)
    }

    override fun apply(view: DashboardContract.ContractView?, retained: Boolean) {
        when(state) {
            STATE_DO_NOTHING -> {

            }
        }
    }

    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<DashboardContract.ContractView>? {
        // A null bundle returns null instead of this, so no state is restored.
        if(`in` == null) return null
        // A missing key falls back to STATE_DO_NOTHING, which is 0.
        state = `in`.getInt(KEY_STATE, STATE_DO_NOTHING)
        return this
    }
}
