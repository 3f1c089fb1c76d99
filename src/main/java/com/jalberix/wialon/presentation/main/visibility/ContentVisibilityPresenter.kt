/*
 * Presenter that serves a visibility screen by forwarding each view request to a domain interactor
 * and reporting the outcome back to the attached view. Each public method uses a boolean flag to
 * pick the unit or group variant, then calls a private helper that sets params and executes the
 * interactor with a callback. Results arrive as a value split by either into a failure branch and
 * a success branch. Every view call in the inline callbacks is wrapped in ifViewAttached, so
 * nothing reaches a detached view. The presenter holds no state beyond its injected interactors.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.domain.interactor.SearchGroups
import com.jalberix.wialon.domain.interactor.SearchUnits
import com.jalberix.wialon.domain.interactor.UpdateMonitoringGroups
import com.jalberix.wialon.domain.interactor.UpdateMonitoringUnits
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringGroupIds
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringUnitIds
import com.jalberix.wialon.domain.interactor.monitoring.IsHostingMonitoringMode
import com.jalberix.wialon.presentation.mapper.convertToGroups
import com.jalberix.wialon.presentation.mapper.convertToUnitIds
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

import javax.inject.Inject

class ContentVisibilityPresenter @Inject constructor(
        private val searchUnits: SearchUnits,
        private val searchGroups: SearchGroups,
        private val isHostingMonitoringMode: IsHostingMonitoringMode,
        private val getMonitoringUnitIds: GetMonitoringUnitIds,
        private val getMonitoringGroupIds: GetMonitoringGroupIds,
        private val updateMonitoringUnits: UpdateMonitoringUnits,
        private val updateMonitoringGroups: UpdateMonitoringGroups): MvpBasePresenter<ContentVisibilityContract.ContractView>(), ContentVisibilityContract.Presenter {

    /**
     * The view action on the next line is applied only if a view is attached, and it runs before
     * the update starts. isUnis true routes to units and false to groups, and the same isHosting
     * value is forwarded.
     */
    override fun updateMonitoringItems(states: Map<ContentVisibilityItem, Boolean>, isUnis: Boolean, isHosting: Boolean) {
        ifViewAttached(ContentVisibilityPresenterUpdateMonitoringItemsClosure)
        if(isUnis) {
            updateMonitoringUnits(states, isHosting)
        } else {
            updateMonitoringGroups(states, isHosting)
        }
    }

    private fun updateMonitoringUnits(states: Map<ContentVisibilityItem, Boolean>, isHosting: Boolean) {
        // convertToUnitIds turns the item-to-checked map into the unit params, and the result
        // callback gets this presenter so it can reach the view.
        updateMonitoringUnits.params(convertToUnitIds(states), isHosting).execute(ContentVisibilityPresenterUpdateMonitoringUnitsClosure(this))
    }

    private fun updateMonitoringGroups(states: Map<ContentVisibilityItem, Boolean>, isHosting: Boolean) {
        updateMonitoringGroups.params(convertToGroups(states), isHosting).execute(ContentVisibilityPresenterUpdateMonitoringGroupsClosure(this))
    }

    override fun loadAllItems(isUnits: Boolean) {
        ifViewAttached(ContentVisibilityPresenterLoadAllItemsClosure)
        if(isUnits) {
           loadAllUnits()
        } else {
            loadAllGroups()
        }
    }

    /**
     * Unlike the other entry points, no view action runs first, and the nullable isHosting passes
     * through unchanged to the interactor params.
     */
    override fun getCheckedItemsIds(isUnits: Boolean, isHosting: Boolean?) {
        if(isUnits) {
            getMonitoringUnitIds(isHosting)
        } else {
            getMonitoringGroupIds(isHosting)
        }
    }

    override fun getMonitoringMode() {
        // On failure the view is told the monitoring mode was not found, and success is handed to
        // a closure that holds this presenter.
        isHostingMonitoringMode.execute({ it.either({ ifViewAttached { view -> view.onMonitoringModeNotFound() } }, ContentVisibilityPresenterGetMonitoringModeClosure1x2(this)) })
    }

    private fun getMonitoringUnitIds(isHosting: Boolean?) {
        // A failed id lookup is reported through onMonitoringModeNotFound, and on success the ids
        // list goes straight to onMonitoringIdsLoaded.
        getMonitoringUnitIds.params(isHosting).execute({ it.either({ ifViewAttached { view -> view.onMonitoringModeNotFound() } }, { ids: List<Long> -> ifViewAttached { view -> view.onMonitoringIdsLoaded(ids) } }) })
    }

    private fun getMonitoringGroupIds(isHosting: Boolean?) {
        getMonitoringGroupIds.params(isHosting).execute({ it.either({ ifViewAttached { view -> view.onMonitoringModeNotFound() } }, { ids: List<Long> -> ifViewAttached { view -> view.onMonitoringIdsLoaded(ids) } }) })
    }

    private fun loadAllUnits() {
        searchUnits.execute(ContentVisibilityPresenterLoadAllUnitsClosure(this))
    }

    private fun loadAllGroups() {
        searchGroups.execute(ContentVisibilityPresenterLoadAllGroupsClosure(this))
    }
}
