/*
 * Declares the MVP pair for a screen that lists the units of one geofence. The presenter gets the
 * geofence and units when a view instance is created, reacts to activation changes and unit
 * actions, and drives the view through list, title, counter, empty-state and loader calls.
 */
package com.jalberix.wialon.presentation.dashboard.geofences.units

import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface GeoFencesUnitsContract {
    interface Presenter : MvpPresenter<ContractView> {
        fun onNewViewInstance(geoFence: GeoFenceWithVisibleState, units: List<UnitModel>?)
        fun onControllerUpdate(isActive: Boolean,
                               geoFence: GeoFenceWithVisibleState)
        fun copyCoordinates(coordinates: String)
        fun goToUnitInfo(id: Long, name: String, unit: UnitModel?)
        fun openNavigateApp(latitude: Double?, longitude: Double?)
        fun shareLocation(id: LongArray)
        fun navigateToReports(listIds: List<Long?>)
        fun isReportExecuting(): Boolean
    }

    interface ContractView : BaseMvpView {
        fun showList(units: List<UnitModel>)
        fun showTitle()
        fun showNoData(show: Boolean)
        fun showUnitsCount(count: Int)
        fun hideUnitsCount()
        fun toggleLoader(show: Boolean)
        fun setLocatorAvailability(isAvailable: Boolean)
        /**
         * Default no-op, so an implementer that overrides it can still call it through
         * super<ContractView>.
         */
        override fun update(isActive: Boolean) {}
    }
}
