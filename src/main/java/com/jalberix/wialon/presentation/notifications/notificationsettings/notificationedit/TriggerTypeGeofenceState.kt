/*
 * Restorable view state for the geofence trigger view that keeps no data: restoring returns this
 * same instance, applying does nothing to the view, and saving writes nothing to the bundle.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import android.os.Bundle
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeGeoFenceContract.ContractView
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class TriggerTypeGeofenceState:RestorableViewState<ContractView> {
    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<ContractView> {
        return this
    }

    /**
     * Leaves the view as it is, whether or not the state was retained.
     */
    override fun apply(view: ContractView?, retained: Boolean) {

    }

    override fun saveInstanceState(out: Bundle) {
    }

}
