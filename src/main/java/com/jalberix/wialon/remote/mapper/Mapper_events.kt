/*
 * Turns remote trip, fuel-level, speeding and fuel-consumption records into data-layer Event
 * objects, one per record. Each mapper sets the event type constant and converts its from/to
 * points through the point mapper, which scales time by 1000. Fields that a mapper does not supply
 * are left null.
 */
package com.jalberix.wialon.remote.mapper

import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.model.Event.Companion.FUEL_CONSUMPTION
import com.jalberix.wialon.data.model.Event.Companion.STATE_LLS
import com.jalberix.wialon.data.model.Event.Companion.STATE_SPEEDING
import com.jalberix.wialon.data.model.Event.Companion.STATE_THEFT
import com.jalberix.wialon.data.model.Event.Companion.STATE_TRIP
import com.jalberix.wialon.remote.model.FuelSensorSummary
import com.jalberix.wialon.remote.model.Lls
import com.jalberix.wialon.remote.model.Speeding
import com.jalberix.wialon.remote.model.Trip

/**
 * Formatted average speed and distance come from format and are null when format is absent.
 */
fun Trip.toData(): Event {
    return Event(STATE_TRIP, null, from.toData(),
        to.toData(), maxSpeed, currSpeed, avgSpeed,
        format?.avg_speed, distance, format?.distance,
        odometer, course, altitude,
        track = track)
}

/**
 * Only the endpoints, maxSpeed and track carry trip data; the text is maxSpeed plus km/h, so 80
 * gives "80 km/h".
 */
fun Trip.toSpeedingData(): Event {
    return Event(STATE_SPEEDING, null, from.toData(),
        to.toData(), maxSpeed, null,
        null, null,
        null, null, null, null,
        null, null, null, null, null,
        track, "$maxSpeed km/h", null, null, null,
        null, null, null, null)
}

fun List<Trip>.tripsToData(): List<Event> {
    return map { it.toData() }
}

/**
 * A filled value of zero or more means a fill (STATE_LLS with formatted filled); a negative one
 * such as -5.0 means STATE_THEFT with formatted theft.
 */
fun Lls.toData(): Event {
    return Event(if (filled >= 0.0) STATE_LLS else STATE_THEFT, null,
        from.toData(), to.toData(),
        null, null, null, null, null, null, null, null, null,
        if (filled >= 0.0) this.format?.filled else this.format?.theft,
        timeDiff,
        latDiff,
        lonDiff,
        filled = filled)
}

fun Speeding.toData(): Event {
    return Event(
        type = STATE_SPEEDING,
        from = from.toData(),
        to = to.toData(),
        maxSpeed = maxSpeed,
        maxSpeedWithMetrics = format?.max_speed,
        limitWithMetrics = this.format?.limit,
        limit = this.limit,
        track = track
    )
}

/**
 * Null summaries are dropped, so the result may be shorter than the input.
 */
fun List<FuelSensorSummary?>.toData(): List<Event> {
    return mapNotNull { it?.toData() }
}

fun FuelSensorSummary.toData(): Event {
    return Event(FUEL_CONSUMPTION,
        null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null,
        initialValue, finalValue,
        fuelConsumption = consumption)
}
