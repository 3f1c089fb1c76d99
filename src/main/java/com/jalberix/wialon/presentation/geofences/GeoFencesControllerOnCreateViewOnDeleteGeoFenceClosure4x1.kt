/*
 * Callback that deletes the captured geofence through the controller presenter reached from the
 * outer closure.
 */
package com.jalberix.wialon.presentation.geofences

internal class GeoFencesControllerOnCreateViewOnDeleteGeoFenceClosure4x1(
    private val outer: GeoFencesControllerOnCreateViewClosure4,
    private val item: GeoFenceWithVisibleState
) : () -> Unit {
    override fun invoke() {
        outer.controller.presenter.deleteGeoFence(item)
    }
}
