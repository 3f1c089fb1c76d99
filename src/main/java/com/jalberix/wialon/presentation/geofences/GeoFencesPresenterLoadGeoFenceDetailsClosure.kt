/*
 * Routes the result of loading one geofence's details to the view through
 * presenter.ifViewAttached: a Failure triggers onFailureLoadGeoFences, and a GeoFenceDetails value
 * goes to detailsReady.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails

internal class GeoFencesPresenterLoadGeoFenceDetailsClosure(
    private val presenter: GeoFencesPresenter
) : Function1<Either<Failure, GeoFenceDetails>, Unit> {

    override fun invoke(result: Either<Failure, GeoFenceDetails>) {
        result.either(
            {
                presenter.ifViewAttached {
                    // Details failures use the same view call that
                    // GeoFencesPresenterLoadGeoFencesClosure6x1 makes when loading the geofence
                    // list fails.
                    it.onFailureLoadGeoFences()
                }
            },
            { geoFence ->
                presenter.ifViewAttached {
                    it.detailsReady(geoFence)
                }
            }
        )
    }
}
