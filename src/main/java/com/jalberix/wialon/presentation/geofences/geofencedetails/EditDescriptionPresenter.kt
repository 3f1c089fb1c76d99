/*
 * Forwards a geofence description edit to the UpdateGeoFenceDescription use case and reports the
 * outcome to the attached view as onFailure or geoFenceUpdated.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFenceDescription
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class EditDescriptionPresenter @Inject constructor(
        private val updateGeoFenceDescription: UpdateGeoFenceDescription
) : MvpBasePresenter<EditDescriptionContract.ContractView>(), EditDescriptionContract.Presenter {

    override fun updateGeoFenceDescription(resourceId: Long, geoFenceId: Long, currentDescription: String) {
        updateGeoFenceDescription
                .params(resourceId, geoFenceId, currentDescription)
                .execute {
                    // The first lambda handles the failure side and the second the success side;
                    // ifViewAttached drops the result if no view is attached when it arrives.
                    it.either(
                            { ifViewAttached { it.onFailure() } },
                            { ifViewAttached { it.geoFenceUpdated() } }
                    )
                }
    }
}
