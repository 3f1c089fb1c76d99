/*
 * A Mosby view action that holds one measure value and passes it to the view's
 * onResourceMeasureLoaded when run.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class GeoFenceDetailsPresenterGetResourceMeasureClosure2x2x1(
    private val measure: Int
) : MvpBasePresenter.ViewAction<GeoFenceDetailsContract.ContractView> {

    override fun run(view: GeoFenceDetailsContract.ContractView) {
        view.onResourceMeasureLoaded(measure)
    }
}
