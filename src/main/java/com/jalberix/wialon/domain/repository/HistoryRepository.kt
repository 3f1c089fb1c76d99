/*
 * A contract for loading a unit's history events. The three speeding parameters are nullable, and
 * clearCache defaults to false.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.UnitEvent

interface HistoryRepository {
    fun loadHistoryEvents(
        unitId: Long,
        offsetFromNow: Int,
        speedingMode: Int?,
        speedLimit: Int?,
        speedingMinDuration: Int?,
        clearCache: Boolean = false
    ): List<UnitEvent>
}
