/*
 * Success callback for creating a notification. It ignores the Unit result and runs a fixed view
 * action if a view is attached.
 */
package com.jalberix.wialon.presentation.geofences.geofencenotification

import com.jalberix.wialon.presentation.ifViewAttached

internal class GeoFenceNotificationPresenterCreateGeoFenceNotificationClosure1x2(
    private val presenter: GeoFenceNotificationPresenter
) : (Unit) -> Unit {
    override fun invoke(result: Unit) {
        presenter.ifViewAttached { GeoFenceNotificationPresenterCreateGeoFenceNotificationClosure1x2x1.run(it) }
    }
}
