/*
 * Mosby view action that tells an attached contract view its notification was created, by calling
 * notificationCreated on it.
 */
package com.jalberix.wialon.presentation.geofences.geofencenotification

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object GeoFenceNotificationPresenterCreateGeoFenceNotificationClosure1x2x1 :
        MvpBasePresenter.ViewAction<GeoFenceNotificationContract.ContractView> {

    override fun run(it: GeoFenceNotificationContract.ContractView) {
        it.notificationCreated()
    }
}
