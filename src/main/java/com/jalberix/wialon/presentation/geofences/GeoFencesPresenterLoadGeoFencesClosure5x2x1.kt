/*
 * Mosby view action that tells the view it has notification access; stateless, one shared
 * instance.
 */
package com.jalberix.wialon.presentation.geofences

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object GeoFencesPresenterLoadGeoFencesClosure5x2x1 : MvpBasePresenter.ViewAction<GeoFencesContract.ContractView> {
    override fun run(view: GeoFencesContract.ContractView) {
        view.hasNotificationAccess()
    }
}
