/*
 * Restorable view state for the motion-state units screen that keeps one integer state code in the
 * saved Bundle. The only defined code, STATE_DO_NOTHING, makes apply leave the view unchanged.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class MotionStateUnitsState : RestorableViewState<MotionStateUnitsContract.ContractView> {

    private var state: Int = 0

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_STATE, state)
    }

    override fun apply(view: MotionStateUnitsContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_DO_NOTHING -> {
            }
        }
    }

    override fun restoreInstanceState(savedInstance: Bundle?): RestorableViewState<MotionStateUnitsContract.ContractView>? {
        // Null means nothing was saved, and returning null tells Mosby there is no state to
        // restore.
        if (savedInstance == null) {
            return null
        }

        // A bundle without the key falls back to STATE_DO_NOTHING.
        state = savedInstance.getInt(KEY_STATE, STATE_DO_NOTHING)
        return this
    }

    companion object {

        //state constants
        private const val STATE_DO_NOTHING = 0

        //key for saving
        private val KEY_STATE = MotionStateUnitsState::class.java.name + "KeyState"
    }
}
