/*
 * The selected root tab survives Android instance-state loss: saveInstanceState writes the tab
 * index into a Bundle, and apply selects it again on the view.
 */
package com.jalberix.wialon.presentation.root

import android.os.Bundle

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class RootState : RestorableViewState<RootContract.ContractView> {
    companion object {
        private val KEY_TAB = RootState::class.java.name + "KeyTab"
    }

    var tab = 0

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_TAB, tab)
    }

    override fun apply(contractView: RootContract.ContractView?, retained: Boolean) {
        contractView?.selectTab(tab)
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<RootContract.ContractView>? {
        bundle ?: return null
        // A bundle without the key falls back to tab 0.
        tab = bundle.getInt(KEY_TAB, 0)
        return this
    }
}
