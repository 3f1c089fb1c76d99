/*
 * Mosby view action that asks the view to reload its geofences; stateless, so one instance serves
 * every use.
 */
package com.jalberix.wialon.presentation.geofences

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object GeoFencesPresenterLoadGeoFencesClosure1x1 : MvpBasePresenter.ViewAction<GeoFencesContract.ContractView> {
    override fun run(view: GeoFencesContract.ContractView) {
        view.reloadGeoFences()
    }
}
