/*
 * Shows each geofence with the units inside it, ordered so the geofence holding the most units
 * comes first. Zones arrive either as a ready list passed to onNewViewStateCreated or from
 * GetDashboardGeoFences through getZones, whose domain pairs are mapped to presentation models.
 * UNIT_UPDATE events reload the zones, and onControllerUpdate turns that subscription on or off. A
 * click logs an analytics event and then opens the unit list for that geofence.
 */
package com.jalberix.wialon.presentation.dashboard.geofences

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event.UNIT_UPDATE
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.dashboard.geofences.DashboardGeoFencesContract.ContractView
import com.jalberix.wialon.presentation.dashboard.geofences.DashboardGeoFencesContract.Presenter
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.geofences.toPresentation
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.UnitModel
import javax.inject.Inject

class DashboardGeoFencesPresenter @Inject constructor(
    private val getDashboardGeoFences: GetDashboardGeoFences,
    private val appNavigator: AppNavigator,
    private val subscriber: EventSubscriber,
    private var analyticsPostEvent: AnalyticsPostEvent,
    private val listenEvents: ListenEvents
) : BaseMvpPresenter<ContractView>(subscriber),
    Presenter {

    override fun attachView(view: ContractView) {
        super.attachView(view)
    }

    override fun detachView() {
        super.detachView()
    }

    override fun onItemClicked(item: Pair<GeoFenceWithVisibleState, List<UnitModel>>) {
        // The analytics call runs with an empty result callback, so navigation does not wait for
        // it or depend on its outcome.
        analyticsPostEvent.params(AnalyticsEvent("Dashboard_Status",
            "status",
            "geofence")).execute { }
        appNavigator.goToDashboardGeoFenceUnits(item.first, item.second)
    }

    override fun onNewViewStateCreated(items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>?) {
        // Registers getZones as the session-restored callback, so the list is fetched again once
        // the session comes back.
        setOnSessionRestored { getZones() }
        ifViewAttached { view ->
            if (items.isNullOrEmpty()) {
                view.showNoData(true)
            } else {
                val collection: Collection<Pair<GeoFenceWithVisibleState, List<UnitModel>>> = items.map {
                    Pair(it.first, it.second)
                }
                // Sorting ascending by unit count and then reversing gives descending order; for
                // unit counts 2, 5, 0 the result is 5, 2, 0.
                view.onZonesLoaded(collection.sortedBy { it.second.size }.reversed())
                view.showNoData(false)
            }
            // Runs only while a view is attached, so updates are subscribed only when there is a
            // view to refresh.
            subscribeToUpdate()
        }
    }

    private fun getZones() {
        getDashboardGeoFences.execute {
            it.either({ }, { zonesWithUnits ->
                ifViewAttached { view ->
                    if (zonesWithUnits.isEmpty()) {
                        view.showNoData(true)
                    } else {
                        val collection: Collection<Pair<GeoFenceWithVisibleState, List<UnitModel>>>
                        collection = zonesWithUnits.toList().map { zone ->
                            Pair(zone.first.toPresentation(), zone.second.map {
                                // Each unit is built from both halves of its domain pair.
                                it.first.toPresentation(it.second)
                            })
                        }
                        view.onZonesLoaded(collection.sortedBy { it.second.size }.reversed())
                        view.showNoData(false)
                    }
                }
            })
        }
    }

    override fun onControllerUpdate(isActive: Boolean) {
        // While inactive, UNIT_UPDATE events are dropped. On reactivation the zones are loaded at
        // once, so changes missed during the pause appear before the next event.
        if (!isActive) {
            unSubscribe(UNIT_UPDATE)
        } else {
            getZones()
            subscribe(UNIT_UPDATE) {
                getZones()
            }
        }
    }

    private fun subscribeToUpdate() {
        // Starts ListenEvents with true before registering the UNIT_UPDATE handler.
        listenEvents.params(true).execute()
        subscribe(UNIT_UPDATE) {
            getZones()
        }
    }
}
