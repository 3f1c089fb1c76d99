package com.jalberix.wialon.presentation.map

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

/**
 * Nothing to restore: the map reloads its units on update
 */
class MapState : RestorableViewState<MapContract.ContractView> {
    override fun apply(view: MapContract.ContractView?, retained: Boolean) {
    }
    override fun saveInstanceState(outState: Bundle) = Unit
    override fun restoreInstanceState(savedState: Bundle?) = this
}
