/*
 * MVP contract for the geofences screen. The Presenter side lists the actions the screen can
 * request, such as loading, copying, deleting, showing details or descriptions, and toggling
 * visibility. The ContractView side lists the callbacks through which results, failures and access
 * checks come back to the screen.
 */
package com.jalberix.wialon.presentation.geofences

import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionController
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class GeoFencesContract {
    interface ContractView : BaseMvpView {
        fun onGeoFencesLoaded(geoFences: List<GeoFenceWithVisibleState>)

        fun onFailureLoadGeoFences()

        fun reloadGeoFences()

        /**
         * onRestored receives an Int position rather than the item itself.
         */
        fun onRestored(positionDeletedItem: Int)

        fun itemDeleted(item: GeoFenceWithVisibleState)

        fun onFailureDelete()

        fun onFailureChangeVisibility()

        fun showOnMap(item: GeoFenceWithVisibleState)

        fun onFailureCopy()

        fun onFailure()

        fun geoFenceUpdated(item: GeoFenceWithVisibleState)

        /**
         * hasAccess gets Boolean flags keyed by Long, so access can differ per key instead of
         * being a single flag.
         */
        fun hasAccess(canCrudResources: Map<Long, Boolean>)

        fun accessDenied()

        fun detailsReady(geoFence: GeoFenceDetails)

        fun hasNotificationAccess()

        fun notificationAccessDenied()
    }

    interface Presenter : MvpPresenter<GeoFencesContract.ContractView> {
        fun loadGeoFences()

        fun copyGeoFence(item: GeoFenceWithVisibleState, isCanCrudNotification: Boolean, type: String)

        fun deleteGeoFence(item: GeoFenceWithVisibleState)

        fun createGeoFenceNotification(selectedItem: GeoFenceWithVisibleState)

        /**
         * Both flags default to true, so makeGeoFenceVisible(item) alone counts as a click that
         * makes the item visible.
         */
        fun makeGeoFenceVisible(item: GeoFenceWithVisibleState, wasClick: Boolean = true,
                                makeVisible: Boolean = true)

        /**
         * T must be both a Conductor Controller and an EditDescriptionListener, so one object is
         * passed in both roles.
         */
        fun <T> showDescription(selectedItemName: String, selectedItemDescription: String?,
                                listener: T,
                                selectedItemResourceId: Long, selectedItemGeoFenceId: Long, isCanCrud: Boolean)
                where T : Controller, T : EditDescriptionController.EditDescriptionListener

        fun loadGeoFenceDetails(item: GeoFenceWithVisibleState)

        fun createGeoFence(listener: GeoFencesController, canCrudNotification: Boolean)

        fun editGeoFence(listener: GeoFencesController, item: GeoFenceWithVisibleState, canCrud: Boolean)
    }
}
