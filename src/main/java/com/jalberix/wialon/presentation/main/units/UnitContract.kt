/*
 * Pairs a Mosby MVP presenter with its view for the unit screen. The presenter takes requests for
 * unit data, tracks, tabs, coordinates, reports, navigation and sharing. The view receives the
 * results through callbacks such as onUpdateUnit, onUnitsLoaded, trackLoaded and selectTab.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class UnitContract {

    interface Presenter : MvpPresenter<ContractView> {
        fun getUnit(unitId: Long)
        /**
         * Takes the same tab and openState pair that ContractView.selectTab receives.
         */
        fun setUnitInfoTab(tab: Int, openState: Int)
        fun getUnitInfoTab()

        fun getUnitTrack(unitId: Long, timeFrom: Long, timeTo: Long)
        fun copyCoordinates(coordinates: String)
        fun onMapLongClickListener(lat: Double, lon: Double, z: Int)

        fun receiveUnitsUpdateNotification(id: Long)
        fun disableUnitsUpdateNotification()
        fun navigateToReports(itemIds: List<Long?>)
        fun checkReportAndShowMenu()
        fun openNavigateApp(latitude: Double?, longitude: Double?)
        fun updateUnit(id: Long)
        fun shareLocation(unitsIds: LongArray)
    }

    /**
     * Because ContractView extends BaseMvpView, any view that implements it also gets the update
     * calls that PagerAdapter makes.
     */
    interface ContractView : BaseMvpView {
        fun showMenu(isReportExecuting: Boolean)
        fun setLocatorAvailability(available: Boolean)
        fun onUpdateUnit(unitmodel: UnitModel)
        fun onUnitsLoaded(units: List<UnitModel>)
        fun trackLoaded(it: List<Position>)
        fun selectTab(tab: Int, openState: Int)
    }
}
