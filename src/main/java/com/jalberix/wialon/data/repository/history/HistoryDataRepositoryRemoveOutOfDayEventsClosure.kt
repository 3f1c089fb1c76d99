/*
 * Marks events to drop: those starting before ourFrom or after ourTo, both bounds in seconds
 * against timeMs divided by 1000. Trip, parking and fuel consumption events, and events without a
 * start time, are always kept.
 */
package com.jalberix.wialon.data.repository.history

import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.domain.entities.UnitEvent

internal class HistoryDataRepositoryRemoveOutOfDayEventsClosure(private val ourFrom: Long, private val ourTo: Long) : (UnitEvent) -> Boolean {

    override fun invoke(it: UnitEvent): Boolean {
        return !((it.from?.timeMs?.div(1000) ?: ourFrom) >= ourFrom || it.type == Event.STATE_TRIP || it.type == Event.STATE_PARKING || it.type == Event.FUEL_CONSUMPTION)
                || !((it.from?.timeMs?.div(1000) ?: ourTo) <= ourTo || it.type == Event.STATE_TRIP || it.type == Event.STATE_PARKING || it.type == Event.FUEL_CONSUMPTION)
    }
}
