/*
 * Presents the units that are inside one geofence on the dashboard, plus the menu actions for a
 * unit. The view is first filled from the units it is handed. Later refreshes fetch every
 * dashboard geofence and keep only the entry for this geofence. Refreshes run on session restore,
 * on each UNIT_UPDATE event while subscribed, and whenever the controller becomes active. Menu
 * actions post an analytics event first and then hand off to the app or intent navigator.
 */
package com.jalberix.wialon.presentation.dashboard.geofences.units

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.geofences.toDomain
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.UnitModel
import javax.inject.Inject

class GeoFencesUnitsPresenter @Inject
constructor(
    private val getDashboardGeoFences: GetDashboardGeoFences,
    private val listenEvents: ListenEvents,
    private var isReportExecuting: IsReportExecuting,
    private val intentNavigator: IntentNavigator,
    private var analyticsPostEvent: AnalyticsPostEvent,
    private val isLocatorAvailable: IsLocatorAvailable,
    private val appNavigator: AppNavigator,
    private val subscriber: EventSubscriber
) : BaseMvpPresenter<GeoFencesUnitsContract.ContractView>(subscriber),
    GeoFencesUnitsContract.Presenter {
    override fun detachView() {
        super.detachView()
    }

    override fun attachView(view: GeoFencesUnitsContract.ContractView) {
        super.attachView(view)
        // Locator availability is queried again on every attach. A failed query is ignored, so the
        // view keeps its previous availability state.
        isLocatorAvailable.execute {
            it.either({

            }, { isAvailable ->
                ifViewAttached { attachedView ->
                    attachedView.setLocatorAvailability(isAvailable)
                }
            })
        }
    }

    override fun onNewViewInstance(
        geoFence: GeoFenceWithVisibleState,
        units: List<UnitModel>?
    ) {
        // Once the session is restored, this geofence's units are reloaded from the server instead
        // of reusing the list passed in.
        setOnSessionRestored { getGeoFencesWithUnits(geoFence) }
        ifViewAttached {
            // Only a non-null, non-empty list is shown with its count. A null or empty list just
            // sets the no-data state.
            if (units.isNullOrEmpty().not()) {
                it.showList(units!!)
                it.showUnitsCount(units.size)
            } else {
                it.showNoData(true)
            }
            it.showTitle()
            listenEvents
                .params(true)
                .execute()

            // The subscription is made only while a view is attached, so a detached presenter
            // never starts live updates here.
            subscribe(Event.UNIT_UPDATE) {
                getGeoFencesWithUnits(geoFence)
            }
        }
    }

    // Fetches a map from domain geofence to unit pairs and turns each pair into a UnitModel via
    // first.toPresentation(second). For example, three pairs give a list of three models, a count
    // of 3 and no-data off. A missing key or an empty entry clears the list, hides the count and
    // shows no-data. Fetch errors leave the view unchanged.
    private fun getGeoFencesWithUnits(geoFence: GeoFenceWithVisibleState) {
        getDashboardGeoFences
            .execute {
                it.either({

                }, { geofences ->
                    ifViewAttached { view ->
                        if (!geofences[geoFence.toDomain()].isNullOrEmpty()) {
                            val units = geofences[geoFence.toDomain()]
                                ?.toList()
                                ?.map { itemGeofenceUnit ->
                                    itemGeofenceUnit.first.toPresentation(itemGeofenceUnit.second)
                                }
                            units?.let { it1 -> view.showList(it1) }
                            units?.size?.let { it1 -> view.showUnitsCount(it1) }
                            view.showNoData(false)
                        } else {
                            view.showList(emptyList())
                            view.hideUnitsCount()
                            view.showNoData(true)
                        }
                    }
                })
            }
    }

    override fun openNavigateApp(latitude: Double?, longitude: Double?) {
        analyticsPostEvent.params(AnalyticsEvent(
            "unit_menu",
            "type",
            "OPEN_MAPS_APP"
        )).execute { }
        // Both coordinates must be non-null. Otherwise this throws, after the analytics event has
        // already been posted.
        intentNavigator.showNavigatorOrStreetView(latitude!!, longitude!!, 0)
    }


    override fun shareLocation(id: LongArray) {
        appNavigator.shareLocation(id)
    }

    override fun navigateToReports(listIds: List<Long?>) {
        analyticsPostEvent.params(AnalyticsEvent(
            "unit_menu",
            "type",
            "REPORT_FROM_MENU"
        )).execute { }

        appNavigator.showReport(listIds)
    }

    override fun copyCoordinates(coordinates: String) {
        analyticsPostEvent.params(AnalyticsEvent(
            "unit_menu",
            "type",
            "COPY_COORDINATES"
        )).execute { }
        intentNavigator.copyCoordinates(coordinates)
    }

    override fun goToUnitInfo(id: Long, name: String, unit: UnitModel?) {
        appNavigator.showUnitInfo(id, name, false, unit)
    }

    // Delegates to the injected use case.
    override fun isReportExecuting(): Boolean {
        return isReportExecuting.isReportExecuting()
    }


    override fun onControllerUpdate(
        isActive: Boolean,
        geoFence: GeoFenceWithVisibleState
    ) {
        // When the controller is inactive, unit updates are dropped. On reactivation, the reload
        // runs before subscribing so the list reflects changes made while updates were off.
        if (isActive.not()) {
            unSubscribe(Event.UNIT_UPDATE)
        } else {
            getGeoFencesWithUnits(geoFence)
            subscribe(Event.UNIT_UPDATE) {
                getGeoFencesWithUnits(geoFence)
            }
        }
    }
}
