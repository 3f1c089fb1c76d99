/*
 * Drives the map screen: loads units through GetAllUnits and hands the mapped presentation list to
 * the attached view, reacts to location, unit and zone-visibility events, and forwards navigation
 * requests. An empty unit list triggers a fallback that reads the monitoring tab, updates session
 * items with whether unit monitoring applies, and then reloads units. startLocationUpdate must run
 * before LOCATION_UPDATE events reach updateMyLocation, and stopLocationUpdate undoes both steps.
 */
package com.jalberix.wialon.presentation.map

import com.jalberix.wialon.e
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetAllUnits
import com.jalberix.wialon.domain.interactor.location.GetLocation
import com.jalberix.wialon.domain.interactor.location.ListenLocation
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringTab
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.UnitModel
import javax.inject.Inject

class MapPresenter @Inject
constructor(
        subscriber: EventSubscriber,
        private var navigator: AppNavigator,
        internal var getAllUnits: GetAllUnits,
        private val listenLocation: ListenLocation,
        private val getLocation: GetLocation,
        private val intentNavigator: IntentNavigator,
        private var updateSessionItems: UpdateSessionItems,
        private val getMonitoringTab: GetMonitoringTab
) : BaseMvpPresenter<MapContract.ContractView>(subscriber), MapContract.Presenter {

    override fun onMapReady() {
        getAllUnits.execute {
            it.either({ e("Load units Failure") }, {
                // An empty list is not shown directly; the fallback reloads units once after
                // updating session items.
                if (it.isEmpty()) {
                    handleEmptyUnitsList()
                } else {
                    ifViewAttached { view -> view.onUnitsLoaded(it.toPresentation()) }
                }
            })
        }
    }

    internal fun handleEmptyUnitsList() {
        // Only tab 0 selects unit monitoring; any other value, for example 2, calls
        // updateMonitoring(false).
        getMonitoringTab.execute {
            // Falls back to unit monitoring when the tab can't be read
            it.either({ updateMonitoring(true) }, { tab -> updateMonitoring(tab == 0) })
        }
    }

    internal fun updateMonitoring(isUnit: Boolean) {
        // A failed session update is ignored and nothing reloads. On success the reloaded list
        // goes to the view even if still empty, so this never loops back into
        // handleEmptyUnitsList.
        updateSessionItems.params(isUnit).execute {
            it.either({}, {
                getAllUnits.execute {
                    it.either({ e("Load units Failure") }, {
                        ifViewAttached { view -> view.onUnitsLoaded(it.toPresentation()) }
                    })
                }
            })
        }
    }

    override fun startLocationUpdate() {
        // Enables the listener first, then routes each LOCATION_UPDATE event to updateMyLocation.
        listenLocation.params(true).execute {}
        subscribe(Event.LOCATION_UPDATE) { updateMyLocation() }
    }

    override fun stopLocationUpdate() {
        listenLocation.params(false).execute {}
        unSubscribe(Event.LOCATION_UPDATE)
    }

    override fun updateMyLocation() {
        getLocation.execute {
            // Location failures are ignored without logging, unlike unit loading.
            it.either({}, { location -> ifViewAttached { view -> view.onLocationLoaded(location) } })
        }
    }

    override fun subscriberUnitUpdate() {
        // A UNIT_UPDATE reloads the whole unit list, while zone-visibility changes only ask the
        // view to redraw geofences.
        subscribe(Event.UNIT_UPDATE) { updateUnits() }
        subscribe(Event.ZONE_VISIBILITY_UPDATE) { ifViewAttached { it.reloadGeoFences() } }
    }

    override fun updateUnits() {
        getAllUnits.execute {
            it.either({ e("Load units Failure") }, { units ->
                ifViewAttached { view -> view.onUnitsLoaded(units.toPresentation()) }
            })
        }
    }

    override fun goToInfoMap(unitId: Long, unitName: String, unit: UnitModel?) {
        navigator.showUnitInfo(unitId, unitName, unit = unit)
    }

    override fun onMapLongClick(lat: Double, lon: Double, z: Int) {
        // Coordinates and z are passed through unchanged.
        intentNavigator.showNavigatorOrStreetView(lat, lon, z)
    }

}
