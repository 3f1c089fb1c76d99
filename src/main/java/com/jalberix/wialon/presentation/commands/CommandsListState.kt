/*
 * Mosby restorable view state for the command list screen. An integer state code is written to and
 * read from a Bundle under a key built from the class name, and apply branches on that code.
 */
package com.jalberix.wialon.presentation.commands

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class CommandsListState : RestorableViewState<CommandsListContract.ContractView> {
    companion object {

        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
        private const val STATE_SHOW_DATA = 2
        private val KEY_STATE = CommandsListState::class.java.name + "KeyState"
    }

    private var state: Int = 0

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_STATE, STATE_DO_NOTHING)
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<CommandsListContract.ContractView>? {
        // A null bundle means there is nothing to restore, so null is returned instead of this
        // state.
        bundle ?: return null
        // If the key is missing, the state falls back to STATE_DO_NOTHING.
        this.state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        return this
    }

    override fun apply(contractView: CommandsListContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_SHOW_DATA -> {
            }
        }
    }
}
