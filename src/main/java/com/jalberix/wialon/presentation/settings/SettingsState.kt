/*
 * Keeps one integer view state for the settings screen, writes it into a Bundle on save and reads
 * it back on restore, with apply branching on it.
 */
package com.jalberix.wialon.presentation.settings

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class SettingsState : RestorableViewState<SettingsContract.ContractView> {
    companion object {

        /**
         * Built from the class name so the entry is unlikely to clash with other keys in the
         * shared Bundle.
         */
        private val KEY_STATE = SettingsState::class.java.name + "KeyState"

        private val STATE_DO_NOTHING = 0

    }

    private var state = STATE_DO_NOTHING

    override fun saveInstanceState(out: Bundle) {
        out.putInt(SettingsState.KEY_STATE, state)
    }

    override fun apply(contractView: SettingsContract.ContractView?, retained: Boolean) {
        when(state) {

        }
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<SettingsContract.ContractView>? {
        // A null bundle means nothing was saved, so null is returned instead of this state.
        if (bundle == null) {
            return null
        }

        // A bundle without the key yields STATE_DO_NOTHING.
        state = bundle.getInt(SettingsState.KEY_STATE, STATE_DO_NOTHING)

        return this
    }

}
