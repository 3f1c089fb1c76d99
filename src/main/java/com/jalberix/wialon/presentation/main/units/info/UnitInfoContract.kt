/*
 * Defines the MVP contract for a screen about one unit. The presenter loads the unit and its
 * sections and turns update notifications on or off. The view receives progress state, the loaded
 * sections, unit and counter updates, sensor events and hardware text.
 */
package com.jalberix.wialon.presentation.main.units.info

import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class UnitInfoContract {

    interface Presenter : MvpPresenter<ContractView> {
        fun getUnit(unitId: Long)

        fun loadSections(unitId: Long)

        fun receiveUnitsUpdateNotification(unitId: Long)

        fun disableUnitsUpdateNotification()
    }

    interface ContractView : BaseMvpView {

        fun showProgressBar(show: Boolean)

        fun onSectionsLoaded(unitModel: UnitModel?)

        fun onUpdateUnit(unitmodel: UnitModel)

        fun onUpdateSensorsInfo(events: List<UnitEvent>)

        fun onCountersUpdated(unitmodel: UnitModel)

        fun onHwLoaded(hw: String)
    }
}
