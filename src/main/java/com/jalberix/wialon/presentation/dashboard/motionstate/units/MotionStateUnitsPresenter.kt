/*
 * Shows a dashboard list of units for one motion or connection status. It loads units grouped by
 * status through one of two dashboard interactors and reloads them on unit-update events while its
 * controller is active. Unit-menu actions go to the two navigators, and maps, reports and
 * coordinate copying post an analytics event first. After attachView, onNewViewStateInstance and
 * onControllerUpdate drive the loading.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardConnectionStates
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardMotionTypes
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.model.UnitModel
import javax.inject.Inject

class MotionStateUnitsPresenter @Inject constructor(
    private val getDashboardMotionTypes: GetDashboardMotionTypes,
    private val getDashboardConnectionStates: GetDashboardConnectionStates,
    private var isReportExecuting: IsReportExecuting,
    private val intentNavigator: IntentNavigator,
    val listenEvents: ListenEvents,
    private var analyticsPostEvent: AnalyticsPostEvent,
    private val isLocatorAvailable: IsLocatorAvailable,
    private val appNavigator: AppNavigator,
    private val subscriber: EventSubscriber
) : BaseMvpPresenter<MotionStateUnitsContract.ContractView>(subscriber), MotionStateUnitsContract.Presenter {

    override fun attachView(view: MotionStateUnitsContract.ContractView) {
        super.attachView(view)

        // Only a successful result reaches the view, and only if the view is still attached when
        // the check completes; a failure is ignored.
        isLocatorAvailable.execute {
            it.either(
                fnL = {},
                fnR = { isAvailable -> ifViewAttached { it.setLocatorAvailability(isAvailable) } }
            )
        }
    }

    override fun detachView() {
        super.detachView()
    }

    override fun onNewViewStateInstance(type: UnitStatus, units: List<UnitModel>?) {
        // Registers a reload for this status through setOnSessionRestored, then passes the given
        // units and status to the view if it is attached.
        setOnSessionRestored {
            getTypesWithUnits(type)
        }
        ifViewAttached(MotionStateUnitsPresenterOnNewViewStateInstanceClosure2(this, units, type))
    }

    override fun onControllerUpdate(isActive: Boolean, type: UnitStatus) {
        // An inactive controller drops its UNIT_UPDATE subscription, so hidden lists stop
        // reloading.
        if (!isActive)
            unSubscribe(Event.UNIT_UPDATE)
        else {
            // Loads once right away, then reloads for the same status on every UNIT_UPDATE event.
            getTypesWithUnits(type)
            subscribe(Event.UNIT_UPDATE) { getTypesWithUnits(type) }
        }
    }

    override fun openNavigateApp(latitude: Double?, longitude: Double?) {
        analyticsPostEvent
            .params(AnalyticsEvent("unit_menu", "type", "OPEN_MAPS_APP"))
            .execute(MotionStateUnitsPresenterOpenNavigateAppClosure)
        // Both coordinates must be non-null here; a null one throws before navigation starts,
        // though the analytics event has already been posted.
        intentNavigator.showNavigatorOrStreetView(latitude!!, longitude!!, 0)
    }

    override fun shareLocation(id: LongArray) {
        appNavigator.shareLocation(id)
    }

    override fun navigateToReports(listIds: List<Long?>) {
        analyticsPostEvent
            .params(AnalyticsEvent("unit_menu", "type", "REPORT_FROM_MENU"))
            .execute { }
        appNavigator.showReport(listIds)
    }

    override fun copyCoordinates(coordinates: String) {
        analyticsPostEvent
            .params(AnalyticsEvent("unit_menu", "type", "COPY_COORDINATES"))
            .execute { }
        intentNavigator.copyCoordinates(coordinates)
    }

    override fun goToUnitInfo(id: Long, name: String, unit: UnitModel?) {
        appNavigator.showUnitInfo(id, name, false, unit)
    }

    /**
     * The property of the same name is the injected interactor, so this delegates to it.
     */
    override fun isReportExecuting(): Boolean = isReportExecuting.isReportExecuting()

    internal fun getTypesWithUnits(type: UnitStatus) {
        // ONLINE and OFFLINE come from connection states, and every other status comes from motion
        // types. Both return a map keyed by status, and failures are dropped silently.
        if (type == UnitStatus.OFFLINE || type == UnitStatus.ONLINE)
            getDashboardConnectionStates.execute { it.either({}, { showListOrNoData(type, it) }) }
        else
            getDashboardMotionTypes.execute { it.either({}, { showListOrNoData(type, it) }) }
    }

    private fun showListOrNoData(
        type: UnitStatus,
        it: Map<UnitStatus, List<Map.Entry<AppUnit, UnitState?>>>
    ) {
        // The whole map and the requested status go to the view closure, which runs only while a
        // view is attached.
        ifViewAttached(MotionStateUnitsPresenterShowListOrNoDataClosure(it, type))
    }
}
