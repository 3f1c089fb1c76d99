/*
 * Failure-only callback for geofence loading: it ignores the Failure's contents and asks the view,
 * through presenter.ifViewAttached, to run onFailureLoadGeoFences.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.failure.Failure

internal class GeoFencesPresenterLoadGeoFencesClosure6x1(
    private val presenter: GeoFencesPresenter
) : Function1<Failure, Unit> {
    override fun invoke(failure: Failure) {
        presenter.ifViewAttached {
            it.onFailureLoadGeoFences()
        }
    }
}
