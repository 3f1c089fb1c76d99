package com.jalberix.wialon.data.mapper

import com.jalberix.wialon.data.model.CommandData
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.model.LocationData
import com.jalberix.wialon.data.model.UnitEventModel
import com.jalberix.wialon.data.model.item.Point as ItemPoint
import com.jalberix.wialon.data.model.item.UnitState as ItemUnitState
import com.jalberix.wialon.data.repository.command.CommandTemplateData
import com.jalberix.wialon.data.repository.command.FieldData
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.entities.Point
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.interactor.commands.Command
import com.jalberix.wialon.domain.interactor.commands.CommandTemplate
import com.jalberix.wialon.domain.interactor.commands.Field

/**
 * Builds an empty template of the same type, then appends every mapped field in source order, so
 * field order is kept.
 */
internal fun CommandTemplateData.toDomain(): CommandTemplate {
    val fields = CommandTemplate(type)
    fields.fields.addAll(this.fields.map { it.toDomain() })
    return fields
}

internal fun FieldData.toDomain() = Field(
    label = this.label,
    type = this.type,
    title = this.title,
    defaultValue = this.defaultValue,
    validate = this.validate,
    min = this.min,
    max = this.max,
    maxLength = this.maxLength,
    required = this.required,
    value = this.value
)

internal fun LocationData.toDomain(): Location =
    Location(latitude, longitude).apply {
        altitude = this@toDomain.altitude
        speed = this@toDomain.speed
        bearing = this@toDomain.bearing
    }

internal fun Collection<CommandData>.toDomainCommand(): List<Command> =
    map { it.toDomain() }

/**
 * The third argument is always an empty string. The template is mapped only when one is given;
 * otherwise the command carries null.
 */
internal fun CommandData.toDomain(template: CommandTemplateData? = null) =
    Command(name, commandType, "", accessLevel, params, template?.toDomain())

/**
 * Item points store longitude in x and latitude in y.
 */
internal fun ItemPoint.toDomain() =
    Point(timeMs = timeMs, latitude = y, longitude = x)

/**
 * The data ServerTime is copied field by field into the domain type of the same name, which has to
 * be written fully qualified because of the clash.
 */
internal fun ItemUnitState.toDomain(serverTime: ServerTime) = UnitState(
    from = this.from?.toDomain(),
    to = this.to?.toDomain(),
    state = state,
    ignition = ignition,
    maxSpeed = maxSpeed,
    currSpeed = currSpeed,
    avgSpeed = avgSpeed,
    avgSpeedWithMetrics = avgSpeedWithMetrics,
    distance = distance,
    distanceWithMetrics = distanceWithMetrics,
    odometer = odometer,
    course = course,
    altitude = altitude,
    serverTime = com.jalberix.wialon.domain.entities.ServerTime(
        serverTime.time,
        serverTime.timeZone
    )
)

internal fun Collection<UnitEventModel>.toDomain(): List<UnitEvent> =
    map { it.toDomain() }

internal fun Collection<Event>.toDomainSimply(): List<UnitEvent> = map {

    if (it.type != null && it.type == Event.STATE_SPEEDING)
        it.childEventToDomain()
    else
        it.toDomain()
}

// Combines the speed value with the unit taken from a "<value> <unit>" string
fun addMetricsToSpeed(speed: Int?, speedWithMetrics: String?): String? {
    // Returns null unless both values are present. For example, speed 80 with "65 km/h" gives "80
    // km/h". With "65", index 1 throws, the unit becomes empty and the result is "80 ".
    if (speed != null && speedWithMetrics != null) {
        val metrics = try {
            speedWithMetrics.split(" ")[1]
        } catch (e: Exception) {
            ""
        }
        return "$speed $metrics"
    }
    return null
}


@Suppress("SpellCheckingInspection")
internal fun Event.toDomain(
    parkingTime: Long = 0,
    tripTime: Long = 0,
    summaryTrack: List<Position>? = null
): UnitEvent {

    val avgSpeed = this.avgSpeedWithMetrics
    val distanceWithMetrics = this.distanceWithMetrics
    val maxSpeedWithMetrics = addMetricsToSpeed(this.maxSpeed, avgSpeed)

    // Duration is in whole seconds, and a missing endpoint counts as 0 ms. From 1000 ms to 61500
    // ms gives 60, and an end that is not after the start gives 0.
    val duration = if ((to?.timeMs ?: 0L) - (from?.timeMs ?: 0L) > 0)
        ((to?.timeMs ?: 0L) - (from?.timeMs ?: 0L)) / 1000 else 0L

    // A passed summary track is used instead of decoding the event's own track string. Type
    // defaults to 1 and timeDiff to 0, and child events are mapped with null entries dropped.
    return UnitEvent(
        id = id,
        from = from?.toDomain(),
        to = to?.toDomain(),
        name = "",
        value = null,
        formattedValue = formattedValue,
        customValue = null,
        avgSpeedWithMetrics = avgSpeed,
        distanceWithMetrics = distanceWithMetrics,
        maxSpeedWithMetrics = maxSpeedWithMetrics,
        distance = distance,
        type = type ?: 1,
        diffTime = duration,
        tripTime = tripTime,
        parkingTime = parkingTime,
        track = summaryTrack ?: parseTrack(track),
        timeDiff = timeDiff ?: 0,
        latDiff = latDiff,
        lonDiff = lonDiff,
        startedThisDay = startedThisDay,
        finishedThisDay = finishedThisDay,
        childEvents = childEvents?.childEventsToDomain() ?: emptyList(),
        filled = this.filled
    )
}


/**
 * Null entries are skipped, so the result can be shorter than the input.
 */
internal fun Collection<Event?>.childEventsToDomain(): List<UnitEvent> =
    this.mapNotNull { it?.childEventToDomain() }

@Suppress("SpellCheckingInspection")
internal fun Event.childEventToDomain(summaryTrack: List<Position>? = null): UnitEvent {

    val avgSpeedWithMetrics = this.avgSpeedWithMetrics
    val distanceWithMetrics = this.distanceWithMetrics

    val maxSpeed = this.maxSpeed

    val maxSpeedWithMetrics: String = if (maxSpeed != null) {
        addMetricsToSpeed(maxSpeed, this.maxSpeedWithMetrics).toString()
    } else {
        ""
    }

    val fuelInitialValue = this.fuelInitialValue
    val fuelFinalValue = this.fuelFinalValue
    val fuelConsumption = this.fuelConsumption

    val duration = if ((to?.timeMs ?: 0L) - (from?.timeMs ?: 0L) > 0)
        ((to?.timeMs ?: 0L) - (from?.timeMs ?: 0L)) / 1000 else 0L

    // Excess over the limit takes the unit from maxSpeedWithMetrics: maxSpeed 95 and limit 80 with
    // "95 km/h" give "15 km/h". When maxSpeed is set, limit must be non-null or the !! throws.
    val excess = if (maxSpeed != null) {
        addMetricsToSpeed(maxSpeed - this.limit!!, this.maxSpeedWithMetrics)
            .toString()
    } else {
        ""
    }

    return UnitEvent(
        id = id,
        from = from?.toDomain(),
        to = to?.toDomain(),
        name = "",
        value = null,
        formattedValue = formattedValue,
        customValue = null,
        avgSpeedWithMetrics = avgSpeedWithMetrics,
        distanceWithMetrics = distanceWithMetrics,
        maxSpeedWithMetrics = maxSpeedWithMetrics,
        distance = distance,
        type = type ?: 1,
        diffTime = duration,
        track = summaryTrack ?: parseTrack(track),
        timeDiff = timeDiff ?: 0,
        latDiff = latDiff,
        lonDiff = lonDiff,
        limit = limit,
        speedingValueWithMetrics = excess,
        startedThisDay = startedThisDay,
        finishedThisDay = finishedThisDay,
        limitWithMetrics = limitWithMetrics,
        initialValue = fuelInitialValue,
        finalValue = fuelFinalValue,
        totalConsumption = fuelConsumption
    )
}

/**
 * Only identity and value fields are carried over; from and to are always null.
 */
internal fun UnitEventModel.toDomain() = UnitEvent(
    id = id,
    from = null,
    to = null,
    name = name,
    value = value,
    formattedValue = formattedValue,
    customValue = customValue
)


// Decodes a polyline-encoded track into positions with 1e-5 degree precision
@Suppress("SpellCheckingInspection")
internal fun parseTrack(response: String?): List<Position> {
    // A null track gives an empty list, and so does an empty string because the loop never runs.
    if (response == null) return arrayListOf()

    // Undoes the sign folding, where an odd value is negative: 3 gives -2 and 4 gives 2.
    val signedNumber: (number: Int) -> Int = { number ->
        val signedNumber =
            if (number and 1 != 0) {
                (number shr 1).inv()
            } else {
                (number shr 1)
            }
        signedNumber
    }
    var index = 0
    val len = response.length
    // lat and lng are running sums, because each encoded pair is a delta from the previous point.
    var lat = 0
    var lng = 0
    val list = arrayListOf<Position>()

    while (index < len) {
        var result = 1
        var shift = 0
        var b: Int
        do {
            // Each character holds a 5-bit chunk, lowest chunk first, and a chunk of 31 or more
            // means another character follows. For a single 'A', b is 1, result becomes 2 and
            // signedNumber gives 1, which is 1e-5 degrees.
            b = response[index++].toInt() - 63 - 1
            result += b shl shift
            shift += 5
        } while (b >= 0x1f)
        lat += signedNumber(result)

        result = 1
        shift = 0
        do {
            // The longitude delta follows straight after in the same encoding, so characters must
            // come in complete latitude and longitude pairs.
            b = response[index++].toInt() - 63 - 1
            result += b shl shift
            shift += 5
        } while (b >= 0x1f)
        lng += signedNumber(result)

        // A point whose running latitude or longitude is exactly 0 is not added, but its deltas
        // still count toward the next point.
        if (lat != 0 && lng != 0) {
            list.add(Position(lat * 1e-5, lng * 1e-5))
        }
    }
    return list
}
