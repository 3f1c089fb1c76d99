/*
 * Receives the CRUD permission and, only while a view is attached, runs one of two view actions
 * chosen by that flag.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.presentation.ifViewAttached

internal class GeoFencesPresenterLoadGeoFencesClosure5x2(
    private val outer: GeoFencesPresenterLoadGeoFencesClosure5
) : (Boolean) -> Unit {
    override fun invoke(canCrud: Boolean) {
        outer.presenter.ifViewAttached { (if (canCrud) GeoFencesPresenterLoadGeoFencesClosure5x2x1 else GeoFencesPresenterLoadGeoFencesClosure5x2x2).run(it) }
    }
}
