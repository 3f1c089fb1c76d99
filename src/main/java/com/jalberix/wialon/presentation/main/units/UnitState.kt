/*
 * View state for the units screen that keeps nothing: apply does nothing, saving writes nothing to
 * the bundle, and restoring returns this same instance.
 */
package com.jalberix.wialon.presentation.main.units

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

/**
 * We do not support view state
 */
class UnitState : RestorableViewState<UnitContract.ContractView> {
    override fun apply(view: UnitContract.ContractView?, retained: Boolean) {
    }
    override fun saveInstanceState(outState: Bundle) = Unit
    override fun restoreInstanceState(savedState: Bundle?) = this
}
