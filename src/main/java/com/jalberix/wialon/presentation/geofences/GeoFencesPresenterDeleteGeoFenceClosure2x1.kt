/*
 * Failure handler for geofence deletion: it reaches the presenter through its outer callback and
 * tells any attached view that deletion failed.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.failure.Failure

internal class GeoFencesPresenterDeleteGeoFenceClosure2x1(private val callback: GeoFencesPresenterDeleteGeoFenceClosure2) :
    (Failure) -> Unit {

    override fun invoke(it: Failure) {
        callback.presenter.ifViewAttached { view -> view.onFailureDelete() }
    }
}
