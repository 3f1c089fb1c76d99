/*
 * MVP contract for editing a geofence description: the presenter takes resource and geofence ids
 * plus the text, and the view has success and failure callbacks.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class EditDescriptionContract {
    interface ContractView : BaseMvpView {
        fun geoFenceUpdated()
        fun onFailure()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun updateGeoFenceDescription(resourceId: Long, geoFenceId: Long, currentDescription: String)
    }
}
