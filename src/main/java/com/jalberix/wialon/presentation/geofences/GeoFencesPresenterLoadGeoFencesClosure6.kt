/*
 * Handles the result of loading geofences. A failure is passed to
 * GeoFencesPresenterLoadGeoFencesClosure6x1, built with the same presenter. A loaded list is
 * converted with toPresentation and given to onGeoFencesLoaded, but only while a view is attached.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.geofences.Geofence

internal class GeoFencesPresenterLoadGeoFencesClosure6(
        private val presenter: GeoFencesPresenter
) : (Either<Failure, List<Geofence>>) -> Unit {

    override fun invoke(it: Either<Failure, List<Geofence>>) {
        it.either(GeoFencesPresenterLoadGeoFencesClosure6x1(presenter)
        ){ geoFence ->
            presenter.ifViewAttached {
                it.onGeoFencesLoaded(geoFence.toPresentation())
            }
        }
    }
}
