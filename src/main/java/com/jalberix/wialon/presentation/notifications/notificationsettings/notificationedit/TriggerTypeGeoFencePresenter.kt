/*
 * Loads geofences through the injected GetGeoFences use case and hands the outcome to the view: a
 * failure calls onFailure, and a success calls onGeoFencesLoaded with the list ordered by name.
 * Both branches go through ifViewAttached, so a result that arrives after the view has detached is
 * dropped.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeGeoFenceContract.ContractView
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeGeoFenceContract.Presenter
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class TriggerTypeGeoFencePresenter @Inject constructor(private val getGeoFences: GetGeoFences) : MvpBasePresenter<ContractView>(), Presenter {
    override fun loadGeoFences() {
        // Names are ordered with String.compareTo, which compares character codes, so "Zone" sorts
        // before "alpha".
        getGeoFences.execute { result ->
            result.either({
                ifViewAttached { it.onFailure() }
            }, { geofences ->
                ifViewAttached { it.onGeoFencesLoaded(geofences.sortedWith(Comparator { first, second -> first.name.compareTo(second.name) })) }
            })
        }
    }
}
