/*
 * Holds no state for the history screen: apply does nothing, saving writes nothing to the bundle,
 * and restoring returns this same instance.
 */
package com.jalberix.wialon.presentation.main.units.history

import android.os.Bundle

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class UnitHistoryViewState : RestorableViewState<UnitHistoryContract.ContractView> {
    override fun apply(view: UnitHistoryContract.ContractView?, retained: Boolean) {
    }

    override fun saveInstanceState(out: Bundle) {
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<UnitHistoryContract.ContractView> = this
}
