/*
 * Argument-free callback; invoking it does nothing.
 */
package com.jalberix.wialon.presentation.geofences

internal object GeoFencesControllerOnFailureDeleteClosure : () -> Unit {
    override fun invoke() {}
}
