/*
 * Groups the MVP view and presenter interfaces for the geofence trigger: the presenter exposes
 * loadGeoFences, and the view receives either a Geofence list or a failure signal.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.jalberix.wialon.domain.entities.geofences.Geofence
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class TriggerTypeGeoFenceContract {

    interface ContractView : MvpView {

        fun onGeoFencesLoaded(items: List<Geofence>)

        fun onFailure()

    }

    interface Presenter : MvpPresenter<ContractView> {

        fun loadGeoFences()

    }

}
