/*
 * Pairs a view and a presenter for the dashboard geofences screen. The presenter receives the
 * controller's active flag, an optional starting list of geofence and unit pairs, and item clicks.
 * The view receives loaded zones plus flags for the no-data text and the loader.
 */
package com.jalberix.wialon.presentation.dashboard.geofences

import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface DashboardGeoFencesContract {
    interface ContractView : BaseMvpView{
        fun onZonesLoaded(zones: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>)
        fun showNoData(show: Boolean)
        fun toggleLoader(show: Boolean)
    }
    interface Presenter : MvpPresenter<ContractView>{
        fun onControllerUpdate(isActive: Boolean)
        /**
         * Items may be null when the controller was built without a list and none was restored.
         */
        fun onNewViewStateCreated(items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>?)
        fun onItemClicked(item: Pair<GeoFenceWithVisibleState, List<UnitModel>>)
    }
}
