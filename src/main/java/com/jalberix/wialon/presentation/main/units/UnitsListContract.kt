/*
 * Declares the MVP pair for the units list. The view receives loaded units, progress visibility
 * and locator availability, and the presenter offers loading, sharing and navigation actions. The
 * list adapter checks isReportExecuting before it offers reports.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface UnitsListContract {

    interface ContractView : BaseMvpView {
        fun setLocatorAvailability(isAvailable: Boolean)
        fun onUnitsLoaded(units: List<UnitModel>)
        fun showProgressBar(show: Boolean)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun isReportExecuting(): Boolean
        fun shareLocation(id: LongArray)
        fun copyCoordinates(coordinates: String)
        fun openNavigateApp(latitude: Double?, longitude: Double?)
        fun loadUnits(showProgress: Boolean = true)
        fun stopUpdate()
        fun goToUnitInfo(id: Long, name: String, unit: UnitModel?)
        fun navigateToReports(listIds: List<Long?>)
    }
}
