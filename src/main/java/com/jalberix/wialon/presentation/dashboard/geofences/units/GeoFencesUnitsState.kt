package com.jalberix.wialon.presentation.dashboard.geofences.units

import android.os.Bundle
import com.jalberix.wialon.presentation.dashboard.geofences.units.GeoFencesUnitsContract.ContractView
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class GeoFencesUnitsState : RestorableViewState<ContractView> {
    private var state: Int = 0

    /**
     *  A callback method of the RestorableViewState interface.
     *
     *  Pass the state values that we want to save in onSaveInstanceState.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.putInt(KEY_STATE, state)
    }

    /**
     *  A callback method of the RestorableViewState interface.
     *
     *  Apply any changes that should be applied to our view.
     */
    override fun apply(view: ContractView?, retained: Boolean) {
        when (state) {
            STATE_DO_NOTHING -> {}
        }
    }

    /**
     *  A callback method of the RestorableViewState interface.
     *
     *  Read the state values from the Bundle that we saved in onSaveInstanceState().
     */
    override fun restoreInstanceState(inState: Bundle?): RestorableViewState<ContractView>? {
        if (inState == null) {
            // A null result means nothing was restored, so state keeps its initial value.
            return null
        }
        // A missing key falls back to STATE_DO_NOTHING, the same value state starts with.
        state = inState.getInt(KEY_STATE, STATE_DO_NOTHING)
        return this
    }

    companion object {

        private const val STATE_DO_NOTHING = 0

        /**
         * Prefixing the key with the class name keeps it from colliding with other keys saved in
         * the same Bundle.
         */
        private val KEY_STATE = GeoFencesUnitsState::class.java.name + "KeyState"

    }
}
