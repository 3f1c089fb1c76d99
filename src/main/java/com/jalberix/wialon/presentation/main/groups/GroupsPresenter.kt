/*
 * Loads grouped units for the groups view and keeps them fresh while the view is attached.
 * loadGroups first updates session items, then subscribes once to unit-update events. Each event
 * fetches groups, sorts groups and their units in natural order and delivers them to the view.
 * detachView unsubscribes, so the next loadGroups after reattaching subscribes again. The menu
 * actions post an analytics event before handing off to a navigator.
 */
package com.jalberix.wialon.presentation.main.groups

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.GetGroupedUnitsWithState
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.e
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.mapper.convertToGroupsRecyclerItems
import com.jalberix.wialon.presentation.mapper.groupNaturalOrderSort
import com.jalberix.wialon.presentation.mapper.unitNaturalOrderSort
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

/**
 * Presenter of the monitored groups with their units and states
 */
class GroupsPresenter @Inject constructor(
    private val getGroupedUnitsWithState: GetGroupedUnitsWithState,
    private val updateSessionItems: UpdateSessionItems,
    private val subscriber: EventSubscriber,
    private val listenEvents: ListenEvents,
    private val appNavigator: AppNavigator,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val isLocatorAvailable: IsLocatorAvailable,
    private val intentNavigator: IntentNavigator,
    private val isReportExecuting: IsReportExecuting
) : MvpBasePresenter<GroupsContract.ContractView>(), GroupsContract.Presenter {

    /**
     * Empty means not subscribed; otherwise it holds the subscription id used to unsubscribe.
     */
    private var subscriberUnitUpdateId = ""

    override fun attachView(view: GroupsContract.ContractView) {
        super.attachView(view)
        isLocatorAvailable.execute {
            // A failure is ignored, so the view keeps its previous locator flag.
            it.either({ }, { isAvailable -> ifViewAttached { view -> view.setLocatorAvailability(isAvailable) } })
        }
    }

    override fun isReportExecuting(): Boolean = isReportExecuting.isReportExecuting()

    override fun shareLocation(id: LongArray) = appNavigator.shareLocation(id)

    override fun copyCoordinates(coordinates: String) {
        // The analytics result is ignored, and the copy runs either way.
        analyticsPostEvent.params(AnalyticsEvent("unit_menu", "type", "COPY_COORDINATES")).execute {}
        intentNavigator.copyCoordinates(coordinates)
    }

    override fun openNavigateApp(latitude: Double?, longitude: Double?) {
        analyticsPostEvent.params(AnalyticsEvent("unit_menu", "type", "OPEN_MAPS_APP")).execute {}
        // Both coordinates must be non-null here, or !! throws.
        intentNavigator.showNavigatorOrStreetView(latitude!!, longitude!!, 0)
    }

    override fun loadGroups(showProgress: Boolean) {
        if (showProgress) ifViewAttached { view -> view.showProgressBar(true) }
        // false is passed to updateSessionItems. On success groups are fetched; on failure only
        // the progress bar is hidden.
        updateSessionItems.params(false).execute {
            it.either({
                e("Update Data Flags Failure")
                ifViewAttached { view -> view.showProgressBar(false) }
            }, { subscribeToUpdate() })
        }
    }

    private fun subscribeToUpdate() {
        // On the first call, groups are not fetched directly; they arrive with the next
        // UNIT_UPDATE event. Later calls fetch at once.
        if (subscriberUnitUpdateId.isEmpty()) {
            listenEvents.params(true).execute()
            subscriberUnitUpdateId = subscriber.subscribe(Event.UNIT_UPDATE) { getGroups() }
        } else {
            getGroups()
        }
    }

    private fun getGroups() {
        getGroupedUnitsWithState.execute {
            it.either({
                e("Load groups Failure")
                ifViewAttached { view -> view.showProgressBar(false) }
            }, { groups ->
                val models = convertToGroupsRecyclerItems(groups).groupNaturalOrderSort()
                    .map { group -> group.copy(child = group.child.unitNaturalOrderSort()) }
                // Delivery and hiding the progress bar happen only if a view is still attached.
                ifViewAttached { view ->
                    view.onGroupsLoaded(models)
                    view.showProgressBar(false)
                }
            })
        }
    }

    override fun stopUpdate() {
        subscriber.unsubscribe(subscriberUnitUpdateId)
        // Resetting the id lets the next loadGroups subscribe again.
        subscriberUnitUpdateId = ""
    }

    override fun goToUnitInfo(id: Long, name: String, unit: UnitModel?) {
        appNavigator.showUnitInfo(id, name, false, unit)
    }

    override fun navigateToReports(listIds: List<Long?>) {
        analyticsPostEvent.params(AnalyticsEvent("unit_menu", "type", "REPORT_FROM_MENU")).execute {}
        appNavigator.showReport(listIds)
    }

    override fun detachView() {
        super.detachView()
        // Stopping updates on detach keeps unit events from triggering loads for a detached view.
        stopUpdate()
    }
}
