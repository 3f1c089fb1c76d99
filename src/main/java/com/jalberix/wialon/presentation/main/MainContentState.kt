/*
 * Holds the selected tab index so Mosby can write it into a Bundle and, after recreation, read it
 * back and push it to the view through setTab.
 */
package com.jalberix.wialon.presentation.main

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class MainContentState : RestorableViewState<MainContentContract.ContractView> {

    private var tab: Int = 0

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_TAB, tab)
    }

    override fun apply(contractView: MainContentContract.ContractView?, retained: Boolean) {
        contractView?.setTab(tab)
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<MainContentContract.ContractView>? {
        // A null bundle returns null, so Mosby sees no saved state; a missing key reads as tab 0.
        if (bundle == null)
            return null

        tab = bundle.getInt(KEY_TAB, 0)

        return this;
    }

    fun setTab(tab: Int) {
        this.tab = tab
    }

    companion object {
        private val KEY_TAB = MainContentState::class.java.name + "KeyTab"
    }

}
