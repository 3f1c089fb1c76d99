/*
 * Holds one tracking event, such as a trip, parking or fuel interval, in nullable fields that
 * callers fill as needed. The integer codes in the companion classify an event through the mutable
 * type field.
 */
package com.jalberix.wialon.data.model

import com.jalberix.wialon.data.model.item.Point

/**
 * type has no default and must be passed. timeDiff defaults to 0, and every other property
 * defaults to null.
 */
class Event(
        var type: Int?, //EVENT_STATE
        val id: Long? = null,
        val from: Point? = null,
        val to: Point? = null,
        val maxSpeed: Int? = null,
        val currSpeed: Int? = null,
        val avgSpeed: Int? = null,
        val avgSpeedWithMetrics: String? = null,
        val distance: Int? = null,
        val distanceWithMetrics: String? = null,
        val odometer: Int? = null,
        val course: Int? = null,
        val altitude: Int? = null,
        var formattedValue: String? = null,
        val timeDiff: Long? = 0,
        val latDiff: Double? = null,
        val lonDiff: Double? = null,
        val track: String? = null,
        val maxSpeedWithMetrics: String? = null,
        val limitWithMetrics: String? = null,
        var limit: Int? = null,
        var startedThisDay: Boolean? = null,
        var finishedThisDay: Boolean? = null,
        var childEvents: List<Event>? = null,
        var fuelInitialValue: Double? = null,
        var fuelFinalValue: Double? = null,
        var fuelConsumption: Double? = null,
        val filled: Double? = null) {

    /**
     * These codes are read through getters. All setters except STATE_PARKING's are private, so
     * only the companion can change them.
     */
    companion object {
        val STATE_PARKING = 0
        var STATE_TRIP = 1
            private set
        var STATE_LLS = 2
            private set
        var STATE_THEFT = 3
            private set
        var STATE_TOTAL = -1
            private set

        var STATE_SPEEDING = 5
            private set
        var FUEL_CONSUMPTION = 6
            private set
    }
}
