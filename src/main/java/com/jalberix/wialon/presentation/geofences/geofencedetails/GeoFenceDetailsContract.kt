/*
 * Defines the Mosby MVP contract for a geofence details screen: a presenter that loads, creates or
 * updates one geofence and looks up a resource measure and an address, and a view whose callbacks
 * receive those results or a failure. The presenter type is bound to this ContractView through
 * MvpPresenter.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.entities.geofences.GeoFencePoint
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class GeoFenceDetailsContract {

    interface ContractView : BaseMvpView {
        /**
         * isFromNotification defaults to false here and in the create and update callbacks, so
         * callers that omit it get the non-notification case.
         */
        fun onFailure(isFromNotification: Boolean = false)

        fun detailsReady(geoFence: GeoFenceDetails)

        fun geoFenceCreated(
                geoFence: GeoFenceWithVisibleState,
                isFromNotification: Boolean = false
        )

        fun geoFenceUpdated(
                geoFence: GeoFenceWithVisibleState,
                isFromNotification: Boolean = false
        )

        fun onResourceMeasureLoaded(measure: Int)

        fun updateDescription(address: String)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun loadGeoFenceDetails(item: GeoFenceWithVisibleState)

        fun createGeoFence(
                currentName: String,
                currentDescription: String,
                minVisibility: Int,
                maxVisibility: Int,
                currentColor: Int?,
                point: GeoFencePoint,
                isFromNotification: Boolean = false
        )

        /**
         * Unlike createGeoFence, the edited values here are nullable and the existing
         * GeoFenceDetails is passed alongside them; type is the only required Int.
         */
        fun updateGeoFence(
                geoFence: GeoFenceDetails,
                currentName: String?,
                currentDescription: String?,
                minVisibility: Int?,
                maxVisibility: Int?,
                type: Int,
                icon: String?,
                currentColor: Int?,
                point: GeoFencePoint?,
                isFromNotification: Boolean = false
        )

        fun getResourceMeasure(resourceId: Long?)

        fun resolveAddress(latitude: Double, longitude: Double)
    }
}
