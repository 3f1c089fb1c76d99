package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.GetUnitsWithStates
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.e
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.mapper.unitNaturalOrderSort
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

/**
 * Presenter which retrieve units and states list for MVP UnitsList
 *
 * @constructor instantiate new [UnitsListPresenter] with specified arguments
 * @property getUnits interactor which retrieve units with states list
 * @property updateSessionItems interactor which force update flags
 * @property subscriber Event Subscriber
 * @property itemRepository Item Repository
 */
class UnitsListPresenter @Inject constructor(private var getUnits: GetUnitsWithStates,
                                             private var updateSessionItems: UpdateSessionItems,
                                             private val subscriber: EventSubscriber,
                                             private val itemRepository: ItemRepository,
                                             private val appNavigator: AppNavigator,
                                             private val intentNavigator: IntentNavigator,
                                             private val listenEvents: ListenEvents,
                                             private val isLocatorAvailable: IsLocatorAvailable,
                                             private var analyticsPostEvent: AnalyticsPostEvent,
                                             private var isReportExecuting: IsReportExecuting) :
        MvpBasePresenter<UnitsListContract.ContractView>(), UnitsListContract.Presenter {

    override fun isReportExecuting():Boolean = isReportExecuting.isReportExecuting()
    override fun shareLocation(id: LongArray) = appNavigator.shareLocation(id)

    /**
     * Unique string used to unsubscribe from event.
     */
    private var subscriberUnitUpdateId = ""
    override fun attachView(view: UnitsListContract.ContractView) {
        super.attachView(view)
        // A failed availability check is ignored, and the view keeps its current locator state.
        isLocatorAvailable.execute {
            it.either(
                { }, { isAvailable ->
                    ifViewAttached { view -> view.setLocatorAvailability(isAvailable) }
                })
        }
    }

    override fun copyCoordinates(coordinates: String) {
        // The analytics event is sent without waiting for its result, so copying goes ahead even
        // if it fails.
        analyticsPostEvent.params(AnalyticsEvent("unit_menu", "type", "COPY_COORDINATES"))
            .execute {}
        intentNavigator.copyCoordinates(coordinates)
    }

    override fun openNavigateApp(latitude: Double?, longitude: Double?) {
        analyticsPostEvent.params(AnalyticsEvent("unit_menu", "type", "OPEN_MAPS_APP"))
            .execute {}
        // Both coordinates must be non-null; a null value throws NullPointerException before any
        // intent is sent.
        intentNavigator.showNavigatorOrStreetView(latitude!!, longitude!!, 0)
    }

    /**
     * Retrieve units and states from repository
     */
    override fun loadUnits(showProgress: Boolean) {
        if (showProgress) {
            ifViewAttached { view -> view.showProgressBar(true) }
        }

        // retrieve flags in background. Once we received flags we retrieve units & states from cache
        updateSessionItems.params(true)
                .execute {
                    // On failure subscribeToUpdate never runs, so the progress bar has to be
                    // hidden here; on success getUnits hides it.
                    it.either({
                        e("Update Data Flags Failure")
                        ifViewAttached { view -> view.showProgressBar(false) }
                    }, {
                        subscribeToUpdate()
                    })
                }
    }

    override fun stopUpdate() {
        // Same reset as in detachView, so the next loadUnits subscribes again.
        subscriber.unsubscribe(subscriberUnitUpdateId)
        subscriberUnitUpdateId = ""
    }

    /**
     * Retrieve units and states from repository and pass to view
     */
    private fun getUnits() {
        getUnits.execute {
            it.either({
                e("Load units Failure")
                ifViewAttached { view -> view.showProgressBar(false) }
            }, {
                // The view is updated only while attached. Results are mapped to models and sorted
                // before delivery.
                ifViewAttached { view ->
                    view.onUnitsLoaded(it.map { entry ->
                        entry.key.toPresentation(entry.value)
                    }.unitNaturalOrderSort())
                    view.showProgressBar(false)
                }
            })
        }
    }

    // Subscribes to unit updates once; afterwards just reloads the units
    private fun subscribeToUpdate() {
        // An empty id marks that no subscription is active, so the listener is started and the
        // handler registered only once; repeated loads while subscribed would otherwise stack
        // duplicate handlers.
        if (subscriberUnitUpdateId.isEmpty()) {
            listenEvents.params(true).execute()
            // Every UNIT_UPDATE event reloads and re-sorts the whole unit list.
            subscriberUnitUpdateId = subscriber.subscribe(Event.UNIT_UPDATE) {
                getUnits()
            }
        } else {
            // Already subscribed: reload directly, because otherwise only a later UNIT_UPDATE
            // event would refresh the list.
            getUnits()
        }
    }

    /**
     * Open unit info fragment for specified unit
     *
     * @param id id of [Unit] to pass to info fragment
     */
    override fun goToUnitInfo(id: Long, name: String, unit: UnitModel?) {
        appNavigator.showUnitInfo(id, name, false, unit)
    }

    override fun navigateToReports(listIds: List<Long?>) {
        analyticsPostEvent.params(AnalyticsEvent("unit_menu", "type", "REPORT_FROM_MENU"))
            .execute {}
        appNavigator.showReport(listIds)
    }

    /**
     * Called to detach view from presenter
     */
    override fun detachView() {
        super.detachView()
        // Resetting the id lets a later attach and loadUnits subscribe again; a stale id would
        // make subscribeToUpdate skip subscribing.
        subscriber.unsubscribe(subscriberUnitUpdateId)
        subscriberUnitUpdateId = ""
    }
}
