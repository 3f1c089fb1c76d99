/*
 * Callback for loading geofence details that passes the Either result to one of two handler
 * objects, each built around this closure.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails

internal class GeoFenceDetailsPresenterLoadGeoFenceDetailsClosure(val presenter: GeoFenceDetailsPresenter)
    : (Either<Failure, GeoFenceDetails>) -> Unit {

    override fun invoke(result: Either<Failure, GeoFenceDetails>) {
        // Either.either picks one handler by which side the result holds. Both handlers get this
        // closure, whose presenter is public, so they can reach the presenter.
        result.either(GeoFenceDetailsPresenterLoadGeoFenceDetailsClosure1x1(this),
                GeoFenceDetailsPresenterLoadGeoFenceDetailsClosure1x2(this))
    }
}
