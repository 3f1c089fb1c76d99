/*
 * Holds the command screen's view state as an int, stored in a Bundle under a key built from the
 * class name and read back into the field that apply switches on.
 */
package com.jalberix.wialon.presentation.commands

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class CommandState : RestorableViewState<CommandContract.ContractView> {

    companion object {
        private val KEY_STATE = CommandState::class.java.name + "KeyState"

        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
        private const val STATE_SHOW_DATA = 2
    }

    private var state = STATE_DO_NOTHING

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_STATE, STATE_DO_NOTHING)
    }

    override fun apply(contractView: CommandContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_SHOW_LOADING -> {}
            STATE_SHOW_DATA -> {}
        }
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<CommandContract.ContractView>? {
        // A null bundle returns null, meaning nothing is restored. A missing key reads as 0, the
        // do-nothing state.
        state = bundle?.getInt(KEY_STATE, 0) ?: return null
        return this@CommandState
    }

}
