/*
 * Passes the resource measure to a view action, run only if the view is still attached when the
 * result arrives.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.jalberix.wialon.presentation.ifViewAttached

internal class GeoFenceDetailsPresenterGetResourceMeasureClosure1x2(
    private val presenter: GeoFenceDetailsPresenter
) : (Int) -> Unit {
    override fun invoke(measure: Int) {
        presenter.ifViewAttached { GeoFenceDetailsPresenterGetResourceMeasureClosure1x2x1(measure).run(it) }
    }
}
