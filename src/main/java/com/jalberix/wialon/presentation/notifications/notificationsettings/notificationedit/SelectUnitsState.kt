/*
 * Restorable view state for the unit selection view that keeps no data, so saving writes nothing
 * to the Bundle.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class SelectUnitsState : RestorableViewState<SelectUnitsContract.ContractView> {

    override fun saveInstanceState(out: Bundle) {
    }

    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<SelectUnitsContract.ContractView> {
        // Restoring reads nothing and returns this same instance.
        return this
    }

    override fun apply(view: SelectUnitsContract.ContractView?, retained: Boolean) {
    }

}
