/*
 * Declares the calls for loading a unit's history with a session id: loadHistory returns one
 * HistoryData built from the time bounds, measure, speeding and fuel settings, and
 * loadTripsFor2Days returns events between from and to.
 */
package com.jalberix.wialon.data.repository.history

import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.model.HistoryData
import com.jalberix.wialon.data.model.SensorData

interface HistoryRemote {

    fun loadHistory(
        unitId: Long,
        topFrom: Long?,
        dayFrom: Long?,
        bottomTo: Long?,
        userMeasure: Int,
        dayIntervalForTotal: String?,
        speedingType: Int,
        speedLimit: Double?,
        fuelSensors: List<SensorData>?,
        fuelIntervals: String?,
        sid: String
    ): HistoryData

    fun loadTripsFor2Days(unitId: Long, userMeasure: Int, from: Long, to: Long, sid: String): List<Event>
}
