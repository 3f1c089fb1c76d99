/*
 * Callback that does nothing when invoked.
 */
package com.jalberix.wialon.presentation.geofences.geofencenotification

internal object GeoFenceNotificationControllerNotificationNotCreatedClosure : () -> Unit {
    override fun invoke() {}
}
