/*
 * Keeps no data for the items screen: saving writes nothing to the Bundle, applying leaves the
 * view untouched, and restoring returns this same instance.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class ItemsState : RestorableViewState<ItemsContract.ContractView> {

    override fun saveInstanceState(out: Bundle) {
    }

    override fun apply(view: ItemsContract.ContractView?, retained: Boolean) {
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<ItemsContract.ContractView> {
        return this
    }
}
