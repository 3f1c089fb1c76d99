/*
 * Defines how the dashboard presenter and its view talk: the presenter gets activity changes and
 * clicks on zone or status groups, and the view draws those groups, each paired with its units.
 */
package com.jalberix.wialon.presentation.dashboard

import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

import kotlin.Pair

interface DashboardContract {

    /**
     * Bound to a ContractView through Mosby's MvpPresenter.
     */
    interface Presenter : MvpPresenter<ContractView> {

        fun onControllerUpdate(isActive: Boolean)

        fun onGeoFenceClicked(item: Pair<GeoFenceWithVisibleState, List<UnitModel>>)

        /**
         * Gets the full list of zone groups, not just one.
         */
        fun onGeoFenceSeeAllClicked(items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>)

        fun onNewViewStateCreated()

        fun onStateItemClicked(item: Pair<UnitStatus, List<UnitModel>>)
    }

    interface ContractView : BaseMvpView {

        fun showZonesWithUnits(zones: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>)

        fun showUnitsStatuses(states: List<Pair<UnitStatus, List<UnitModel>>>)

        fun showNoZones()

        /**
         * Status and zone shimmers are hidden separately.
         */
        fun hideStatusShimmer()

        fun hideZonesShimmer()

        fun toggleLoader(show: Boolean)

    }
}
