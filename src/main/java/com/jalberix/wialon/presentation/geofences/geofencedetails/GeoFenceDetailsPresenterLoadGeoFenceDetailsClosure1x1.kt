/*
 * The failure callback for loading geofence details ignores what the Failure contains and calls
 * the view's no-argument onFailure through the enclosing closure's presenter.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.failure.Failure

internal class GeoFenceDetailsPresenterLoadGeoFenceDetailsClosure1x1(
    private val closure: GeoFenceDetailsPresenterLoadGeoFenceDetailsClosure
) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        closure.presenter.ifViewAttached { it.onFailure() }
    }
}
