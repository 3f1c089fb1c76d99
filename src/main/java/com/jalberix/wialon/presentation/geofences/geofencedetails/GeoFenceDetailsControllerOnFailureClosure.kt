/*
 * Argument-free callback that performs no action when called.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

internal object GeoFenceDetailsControllerOnFailureClosure : () -> Unit {
    override fun invoke() {}
}
