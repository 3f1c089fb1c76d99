/*
 * Declares the MVP contract for a list of units filtered by a UnitStatus: the presenter is given
 * the status with an optional unit list, and the view exposes loader, empty-state, title, count
 * and list display.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface MotionStateUnitsContract {

    interface ContractView: BaseMvpView {
        fun showNoData(show: Boolean)
        fun toggleLoader(show: Boolean)
        fun showTitle()
        fun showUnitsCount(count: Int)
        fun showList(units: List<UnitModel>)
        fun setLocatorAvailability(isAvailable: Boolean)
        /**
         * The empty default body lets implementing views ignore update unless they need it.
         */
        override fun update(isActive: Boolean) {}
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun onNewViewStateInstance(type: UnitStatus, units: List<UnitModel>?)
        fun onControllerUpdate(isActive: Boolean, type: UnitStatus)
        fun isReportExecuting(): Boolean
        /**
         * Ids are nullable, so implementations must handle null entries.
         */
        fun navigateToReports(listIds: List<Long?>)
        fun goToUnitInfo(id: Long, name: String, unit: UnitModel?)
        fun shareLocation(id: LongArray)
        fun copyCoordinates(coordinates: String)
        fun openNavigateApp(latitude: Double?, longitude: Double?)
    }
}
