/*
 * Defines the view and presenter interfaces of the unit history screen for Mosby MVP. The
 * presenter loads or refreshes a unit's events, track, speeding settings and calendar dates. The
 * view receives UnitEvent and Calendar lists or an update failure.
 */
package com.jalberix.wialon.presentation.main.units.history

import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class UnitHistoryContract {
    interface ContractView : BaseMvpView {
        fun eventsLoaded(events: List<UnitEvent>)
        fun updateEvents(events: List<UnitEvent>)
        /**
         * trip is nullable, so a speeding event can be shown without its enclosing trip.
         */
        fun showSpeedingOnMap(trip: UnitEvent?, speeding: UnitEvent)
        fun openMap(event: UnitEvent)
        fun updateFail()
        fun fillCalendar (dates: List<Calendar>)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun loadEventsUnit(unitid: Long, offsetFromNow : Int)
        fun updateUnit(unitid: Long, clearCache: Boolean = false)
        fun loadTrack(unitid: Long, event: UnitEvent)
        fun getSpeedingModeAndLimit(unitId: Long)
        fun setSeselectedOffset(offset: Int)
        fun fillCalendar ()
    }
}
