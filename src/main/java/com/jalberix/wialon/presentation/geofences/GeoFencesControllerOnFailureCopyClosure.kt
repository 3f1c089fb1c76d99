/*
 * Another argument-free callback whose invoke has no effect.
 */
package com.jalberix.wialon.presentation.geofences

internal object GeoFencesControllerOnFailureCopyClosure : () -> Unit {
    override fun invoke() {}
}
