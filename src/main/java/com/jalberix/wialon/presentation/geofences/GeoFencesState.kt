/*
 * Keeps the geofence screen's view state across recreation. The presenter picks one of three
 * modes, and apply replays that mode to the view. The selected position and current item are
 * written to a Bundle and read back from it. Only the data mode makes apply call onRestored with
 * the position; the loading and idle modes leave the view as it is.
 */
package com.jalberix.wialon.presentation.geofences

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class GeoFencesState : RestorableViewState<GeoFencesContract.ContractView> {
    companion object {
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
        private const val STATE_SHOW_DATA = 2

        /**
         * Prefixing every key with the class's full name keeps these entries distinct from others
         * in the same Bundle.
         */
        private val DATA_KEY = GeoFencesState::class.java.name

        private val KEY_STATE = DATA_KEY + "KeyState"
        private val KEY_POSITION = "${DATA_KEY}KeyPosition"
        private val KEY_ITEM = DATA_KEY + "KeyItem"
    }

    private var state = STATE_DO_NOTHING

    var selectedPosition = -1
    var currentItem: GeoFenceWithVisibleState ?= null

    override fun apply(view: GeoFencesContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_DO_NOTHING -> {}

            STATE_SHOW_LOADING -> {}

            STATE_SHOW_DATA -> {
                view?.onRestored(selectedPosition)
            }
        }
    }

    fun setStateLoading() {
        state = STATE_SHOW_LOADING
    }

    fun setStateShowData() {
        state = STATE_SHOW_DATA
    }

    fun setStateNothing() {
        state = STATE_DO_NOTHING
    }

    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<GeoFencesContract.ContractView>? {
        // A null Bundle returns null instead of this state object.
        if(`in` == null) return null

        selectedPosition = `in`.getInt(KEY_POSITION)
        currentItem = `in`.getParcelable(KEY_ITEM)

        return this
    }

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_STATE, state)
        out.putInt(KEY_POSITION, selectedPosition)
        out.putParcelable(KEY_ITEM, currentItem)
    }
}
