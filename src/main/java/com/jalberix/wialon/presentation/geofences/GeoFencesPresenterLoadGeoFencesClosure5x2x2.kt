/*
 * Mosby view action that makes the same notificationAccessDenied call as the failure branch of
 * GeoFencesPresenterLoadGeoFencesClosure5.
 */
package com.jalberix.wialon.presentation.geofences

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object GeoFencesPresenterLoadGeoFencesClosure5x2x2 : MvpBasePresenter.ViewAction<GeoFencesContract.ContractView> {
    override fun run(view: GeoFencesContract.ContractView) {
        view.notificationAccessDenied()
    }
}
