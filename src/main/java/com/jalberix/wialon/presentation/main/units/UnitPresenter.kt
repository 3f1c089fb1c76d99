/*
 * Connects the unit screen's view to domain interactors. Each view request runs an interactor, and
 * a success result is sent back to the view only while one is attached. Analytics events are
 * posted before the navigator actions they record. attachView must run before locator availability
 * can reach the view. receiveUnitsUpdateNotification loads at once, then reloads whenever a
 * UNIT_UPDATE event is delivered.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.di.ActivityContext
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.GetAllUnitsWithState
import com.jalberix.wialon.domain.interactor.GetUnitInfoTab
import com.jalberix.wialon.domain.interactor.GetUnitTrack
import com.jalberix.wialon.domain.interactor.GetUnitWithState
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable
import com.jalberix.wialon.domain.interactor.SetUnitInfoTab
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.e
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.mapper.toPresentation
import javax.inject.Inject

@ActivityContext
class UnitPresenter
@Inject
constructor(
    private var getAllUnits: GetAllUnitsWithState,
    subscriber: EventSubscriber,
    private var getUnitTrack: GetUnitTrack,
    private var getUnit: GetUnitWithState,
    private val isLocatorAvailable: IsLocatorAvailable,
    private var intentNavigator: IntentNavigator,
    private var analyticsPostEvent: AnalyticsPostEvent,
    private val getUnitInfoTab: GetUnitInfoTab,
    private val setUnitInfoTab: SetUnitInfoTab,
    private var appNavigator: AppNavigator,
    private val isReportExecuting : IsReportExecuting
) : BaseMvpPresenter<UnitContract.ContractView>(subscriber), UnitContract.Presenter {

    override fun setUnitInfoTab(tab: Int, openState: Int) {
        // Stores the tab and open state as one pair, and no result is read back.
        setUnitInfoTab.params(tab to openState).execute()
    }

    override fun getUnitInfoTab() {
        getUnitInfoTab.execute {
            // The first branch sets tab 0 with open state 1. The second passes the stored pair
            // through as tab and open state.
            it.either(
                {ifViewAttached { view ->
                    view.selectTab(0, 1) }
                },
                { it ->
                    ifViewAttached { view ->
                        view.selectTab(it.first, it.second) }
                })
            }
    }

    override fun getUnit(unitId: Long) {
        getUnit.params(unitId)
            .execute {
                it.either(
                    {e("Get unit Failure")},
                    {
                        // The pair's first element is mapped for presentation using its second
                        // element.
                        ifViewAttached { view ->
                            view.onUpdateUnit(it.first.toPresentation(it.second)) }
                    })
            }
    }

    override fun attachView(view: UnitContract.ContractView) {
        super.attachView(view)
        isLocatorAvailable.execute {
            // The first branch is empty, so the view is told nothing in that case.
            it.either({}, { isAvailable ->
                ifViewAttached { it.setLocatorAvailability(isAvailable) }
            })
        }
    }

    override fun receiveUnitsUpdateNotification(id: Long) {
        updateUnit(id)
        // The direct call above gives the view data before any UNIT_UPDATE event arrives.
        subscribe(Event.UNIT_UPDATE) {
            updateUnit(id)
        }
    }

    override fun disableUnitsUpdateNotification() { }

    override fun updateUnit(id: Long) {
        // The id is not used here. All units are fetched, and a closure that holds this presenter
        // handles the result.
        getAllUnits.execute(UnitPresenterUpdateUnitClosure(this))
    }

    override fun checkReportAndShowMenu() {
        ifViewAttached {view ->
            view.showMenu(isReportExecuting.isReportExecuting())
        }
    }

    override fun openNavigateApp(latitude: Double?, longitude: Double?) {
        // The event is posted before the maps app is opened, and its result goes to a fixed
        // closure object.
        analyticsPostEvent.params(AnalyticsEvent("unit_menu", "type", "OPEN_MAPS_APP")).execute(
            UnitPresenterOpenNavigateAppClosure
        )
        // Zoom 0 is passed here, while onMapLongClickListener forwards the zoom it receives.
        intentNavigator.showNavigatorOrStreetView(latitude!!, longitude!!,0)
    }

    override fun navigateToReports(itemIds: List<Long?>) {
        analyticsPostEvent.params(AnalyticsEvent("unit_menu","type", "REPORT_FROM_MENU")).execute(
            UnitPresenterNavigateToReportsClosure
        )
        appNavigator.showReport(itemIds)
    }

    override fun shareLocation(unitsIds: LongArray) {
        appNavigator.shareLocation(unitsIds)
    }

    override fun copyCoordinates(coordinates: String) {
        // The analytics result is dropped by the empty callback.
        analyticsPostEvent.params(AnalyticsEvent("unit_menu", "type", "COPY_COORDINATES")).execute { }
        intentNavigator.copyCoordinates(coordinates)
    }

    override fun destroy() {
        super.destroy()

    }

    override fun getUnitTrack(unitId: Long, timeFrom: Long, timeTo: Long) {
        // The track result goes to a closure that holds this presenter.
        getUnitTrack.params(unitId, timeFrom, timeTo).execute(UnitPresenterGetUnitTrackClosure(this))
    }

    override fun onMapLongClickListener(lat: Double, lon: Double, z: Int) {
        intentNavigator.showNavigatorOrStreetView(lat, lon, z)
    }

}
