/*
 * Declares the two-way contract for the map screen: the presenter receives map events (long taps,
 * readiness), location start and stop requests and unit refresh requests, and returns results
 * through the view's unit-list, marker-update, geofence and location callbacks.
 */
package com.jalberix.wialon.presentation.map

import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class MapContract {
    interface ContractView : BaseMvpView {
        fun showUnitList(units: List<UnitModel>)
        fun reloadGeoFences()
        fun onUnitsLoaded(units: List<UnitModel>)
        fun onUpdateUnits(units: List<UnitModel>)
        fun onLocationLoaded(location: Location)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun onMapLongClick(lat: Double, lon: Double, z: Int)
        fun onMapReady()
        fun startLocationUpdate()
        fun stopLocationUpdate()
        fun subscriberUnitUpdate()
        /**
         * The unit defaults to null, so callers can pass only the id and name, as both map-screen
         * callers do.
         */
        fun goToInfoMap(unitId: Long, unitName: String, unit: UnitModel? = null)
        fun updateUnits()
        fun updateMyLocation()
    }
}
