/*
 * The success callback for loading geofence details passes the loaded GeoFenceDetails unchanged to
 * the view's detailsReady, through ifViewAttached on the enclosing closure's presenter.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails

internal class GeoFenceDetailsPresenterLoadGeoFenceDetailsClosure1x2(
    private val closure: GeoFenceDetailsPresenterLoadGeoFenceDetailsClosure
) : (GeoFenceDetails) -> Unit {

    override fun invoke(geofence: GeoFenceDetails) {
        closure.presenter.ifViewAttached { it.detailsReady(geofence) }
    }
}
