/*
 * Converts a units-state response into UnitsStateEvents by building one UnitState per map entry.
 * The map key becomes the unit id and the engine state comes from ignition. Every other value is
 * read from the entry's trip, so a missing trip leaves positions, speeds, distances, mileage,
 * course and altitude null.
 */
package com.jalberix.wialon.remote.item

import com.jalberix.wialon.data.model.item.UnitState
import com.jalberix.wialon.data.repository.item.UnitsStateEvents
import com.jalberix.wialon.remote.mapper.toData

object UnitsStateParser {
    fun parse(response: UnitsStateResponse): UnitsStateEvents {
        val unitStates: MutableList<UnitState> = mutableListOf()
        response.unitsStates.forEach { (key, value) ->
            val startPosition = value.trip?.from?.toData()
            val endPosition = value.trip?.to?.toData()
            val id = key
            val isEngineOn = value.ignition
            val status = value.trip?.state
            val currSpeed = value.trip?.currSpeed
            val maxSpeed = value.trip?.maxSpeed
            val avgSpeed = value.trip?.avgSpeed
            val avgSpeedText = value.trip?.format?.avg_speed
            val distance = value.trip?.distance
            val distanceText = value.trip?.format?.distance
            val mileage = value.trip?.odometer
            val course = value.trip?.course
            val altitude = value.trip?.altitude
            // Arguments are positional, so their order must follow the UnitState constructor;
            // maxSpeed is passed before currSpeed.
            unitStates.add(
                UnitState(
                    startPosition,
                    endPosition,
                    id,
                    isEngineOn,
                    status,
                    maxSpeed,
                    currSpeed,
                    avgSpeed,
                    avgSpeedText,
                    distance,
                    distanceText,
                    mileage,
                    course,
                    altitude,
                ),
            )
        }
        return UnitsStateEvents(unitStates)
    }
}
