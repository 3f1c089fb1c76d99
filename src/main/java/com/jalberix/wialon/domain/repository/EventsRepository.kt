/*
 * A contract for reading a unit's events and its messages over a time range, and for changing
 * event data flags for one unit.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.UnitEvent

interface EventsRepository {
    fun getUnitEvents(unitId: Long): List<UnitEvent>
    /**
     * Elements are nullable, so callers must skip null Position entries.
     */
    fun getUnitMessages(unitId: Long, timeFrom: Long, timeTo: Long): List<Position?>
    fun updateUnitDataFlagsEvents(addUnit: Long)
}
