/*
 * Saves one integer state in a Bundle and reads it back; apply only knows the do-nothing state.
 */
package com.jalberix.wialon.presentation.dashboard.geofences

import android.os.Bundle
import com.jalberix.wialon.presentation.dashboard.geofences.DashboardGeoFencesContract.ContractView
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class DashboardGeoFencesState : RestorableViewState<ContractView> {

    companion object {
        private const val STATE_DO_NOTHING = 0

        /**
         * The key is prefixed with the class name so it does not clash with other entries in the
         * same Bundle.
         */
        private val KEY_STATE = DashboardGeoFencesState::class.java.name + "KeyState"
    }


    private var state: Int = 0

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_STATE, state)
    }

    override fun apply(view: ContractView?, retained: Boolean) {
        when (state) {
            STATE_DO_NOTHING -> {}
        }
    }


    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<ContractView>? {
        if (`in` == null) {
            // A null Bundle returns null, meaning no state was restored.
            return null
        }

        // A missing key falls back to STATE_DO_NOTHING.
        state = `in`.getInt(KEY_STATE, STATE_DO_NOTHING)

        return this
    }
}
