/*
 * Saves the unit list into a Bundle under a key built from the class name and reads it back. apply
 * passes the list to the view only when it is non-empty.
 */
package com.jalberix.wialon.presentation.main.units

import android.os.Bundle
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

/**
 * Keeps the first units of the list to show them again at once after a restore
 */
class UnitsListState : RestorableViewState<UnitsListContract.ContractView> {

    var units: ArrayList<UnitModel> = arrayListOf()

    override fun apply(view: UnitsListContract.ContractView?, retained: Boolean) {
        if (units.isNotEmpty()) view?.onUnitsLoaded(units)
    }

    override fun saveInstanceState(out: Bundle) {
        out.putParcelableArrayList(KEY_UNITS, units)
    }

    /**
     * A null bundle yields no state, while a bundle without the key restores an empty list.
     */
    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<UnitsListContract.ContractView>? {
        if (bundle == null) return null
        units = bundle.getParcelableArrayList(KEY_UNITS) ?: arrayListOf()
        return this
    }

    companion object {
        private val KEY_UNITS = UnitsListState::class.java.name + "KeyUnits"
    }
}
