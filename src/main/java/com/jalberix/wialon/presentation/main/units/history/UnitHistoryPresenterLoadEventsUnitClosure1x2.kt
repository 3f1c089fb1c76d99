/*
 * Success callback for an event load: it hands the loaded UnitEvent list unchanged to the view's
 * eventsLoaded, and drops it when no view is attached.
 */
package com.jalberix.wialon.presentation.main.units.history

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.entities.UnitEvent

internal class UnitHistoryPresenterLoadEventsUnitClosure1x2(
    private val closure: UnitHistoryPresenterLoadEventsUnitClosure
) : (List<UnitEvent>) -> Unit {
    override fun invoke(it: List<UnitEvent>) {
        closure.presenter.ifViewAttached { view ->
            view.eventsLoaded(it)
        }
    }
}
