/*
 * Meets the restorable view-state contract without holding any data: nothing is saved, apply
 * leaves the view untouched, and restoring returns this same instance.
 */
package com.jalberix.wialon.presentation.settings.logout

import android.os.Bundle

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class LogoutViewState : RestorableViewState<LogoutContract.ContractView> {
    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<LogoutContract.ContractView> {
        return this
    }

    override fun apply(view: LogoutContract.ContractView?, retained: Boolean) {

    }

    override fun saveInstanceState(out: Bundle) {

    }

}
