/*
 * Restorable Mosby view state for the geofence details screen. It records only whether loading is
 * shown, as an integer flag that setStateLoading and setStateNothing switch.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import android.os.Bundle

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class GeoFenceDetailsState
    : RestorableViewState<GeoFenceDetailsContract.ContractView> {

    // Holds STATE_DO_NOTHING, which is the default 0, or STATE_SHOW_LOADING, which is 1. No other
    // value is ever assigned.
    private var state: Int = 0

    override fun apply(view: GeoFenceDetailsContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_DO_NOTHING -> {
            }

            STATE_SHOW_LOADING -> {
            }
        }
    }

    fun setStateLoading() {
        state = STATE_SHOW_LOADING
    }

    fun setStateNothing() {
        state = STATE_DO_NOTHING
    }

    override fun saveInstanceState(out: Bundle) {
        //do nothing
    }

    // Returns this same instance for any non-null bundle and null otherwise. Nothing is written or
    // read, so state keeps the value this object already had.
    override fun restoreInstanceState(bundle: Bundle?)
            : RestorableViewState<GeoFenceDetailsContract.ContractView>? =
            if (bundle == null) null else this

    companion object {
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
    }

}
