/*
 * Converts local storage entities (units, positions, sensors, commands, unit states and groups)
 * into data-layer models, with one extension per type and a Collection variant that maps each
 * element. The unit mappers nest. UnitWithPosition.toData converts its position and optional
 * sensors first, then hands them and the other optional extras to UnitEntity.toData, which copies
 * the stored columns. convertToGroupedUnits reuses the same calls to bucket units under their
 * group.
 */
package com.jalberix.wialon.local.item

import com.jalberix.wialon.data.model.CommandData
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.model.item.Driver
import com.jalberix.wialon.data.model.item.Point
import com.jalberix.wialon.data.model.item.Trailer
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.model.item.UnitState
import com.jalberix.wialon.local.command.CommandEntity
import com.jalberix.wialon.local.composite.FullUnitWithGroup
import com.jalberix.wialon.local.composite.UnitWithPosition
import com.jalberix.wialon.local.sensor.SensorEntity
import com.jalberix.wialon.local.unitstate.UnitStateEntity

// Entity to Data

fun List<FullUnitWithGroup>.convertToGroupedUnits(): Map<GroupData, List<UnitData>> {
    // HashMap keys rely on GroupData's equals and hashCode, so rows whose groups compare equal
    // share one bucket. The returned map has no defined iteration order.
    val groupedMap = HashMap<GroupData, MutableList<UnitData>>()

    this.forEach { fullUnitWithGroup ->
        val position = fullUnitWithGroup.position?.toData()
        // Only the position is attached here, so sensors, field maps, drivers and trailers stay
        // null on every grouped unit.
        val unit = fullUnitWithGroup.unit?.toData(position)
        val group = fullUnitWithGroup.group?.toData()

        // Rows with a null group are dropped entirely, even when they carry a unit.
        if (group != null) {
            // The bucket is created before the unit check, so a group whose rows all lack a unit
            // still appears with an empty list. Example: rows (G1, U1), (G1, null) and (G2, null)
            // give G1 -> [U1] and G2 -> [].
            if (!groupedMap.containsKey(group)) {
                groupedMap[group] = mutableListOf()
            }
            if (unit != null) {
                groupedMap[group]!!.add(unit)
            }
        }
    }

    return groupedMap
}

fun Collection<CommandEntity>.toCommandDataList(): List<CommandData> = map { it.toData() }
fun CommandEntity.toData(): CommandData {
    return CommandData(
        id = id,
        name = name,
        commandType = commandType,
        params = params,
        accessLevel = accessLevel,
        connectionType = connectionType
    )
}

/**
 * Calls toData with every optional argument left null, so these units hold only the stored columns
 * and the position.
 */
fun Collection<UnitWithPosition>.toUnitWithPositionDataList(): List<UnitData> = map { it.toData() }


/**
 * Each optional extra defaults to null and is passed through unchanged. Only sensors are converted
 * here, from entities to SensorData.
 */
fun UnitWithPosition.toData(
    sensors: List<SensorEntity>? = null,
    customFields: Map<Long, Pair<String,String>>? = null,
    adminFields: Map<Long, Pair<String,String>>? = null,
    parameters: Map<String, String>? = null,
    drivers: List<Driver>? = null,
    trailer: List<Trailer>? = null
): UnitData {
    val position = position?.toData()
    val listSensors = sensors?.toData()

    val unitData = unit.toData(
        position = position,
        sensor = listSensors,
        customFields = customFields,
        adminFields = adminFields,
        parameters = parameters,
        drivers = drivers,
        trailers = trailer
    )
    return unitData
}

fun Collection<UnitEntity>.toUnitDataList(): List<UnitData> = map { it.toData() }
/**
 * Copies the stored columns one to one. Position, sensors, drivers, trailers and the field and
 * parameter maps come only from the arguments.
 */
fun UnitEntity.toData(
    position: PositionData? = null,
    sensor: List<SensorData>? = null,
    customFields: Map<Long, Pair<String,String>>? = null,
    adminFields: Map<Long, Pair<String,String>>? = null,
    parameters: Map<String, String>? = null,
    drivers: List<Driver>? = null,
    trailers: List<Trailer>? = null
): UnitData {
    return UnitData(
        id = id,
        uid = uid,
        name = name,
        hardware = hardware,
        firstPhoneNumber = firstPhoneNumber,
        secondPhoneNumber = secondPhoneNumber,
        iconUrl = iconUrl,
        changeIconCounter = changeIconCounter,
        userAccessLevel = userAccessLevel,
        measureSystem = measureSystem,
        position = position,
        property = property,
        mileageCounter = mileageCounter,
        engineHoursCounter = engineHoursCounter,
        gprsCounter = gprsCounter,
        sensors = sensor,
        drivers = drivers,
        trailers = trailers,
        customFields = customFields,
        adminFields = adminFields,
        parameters = parameters,
        unitConnectionStatus = unitConnectionStatus
    )
}


/**
 * The entity's unitId is not carried over, so the link to the unit survives only through the
 * enclosing UnitData.
 */
fun PositionEntity.toData(): PositionData {
    return PositionData(
        latitude = latitude,
        longitude = longitude,
        altitude = altitude,
        speed = speed,
        course = course,
        satellitesCount = satellitesCount,
        time = time,
        flag = flag
    )
}

fun Collection<SensorEntity>.toData(): List<SensorData> = map { it.toData() }
/**
 * The arguments are positional, so they must follow SensorData's constructor order. The final
 * argument is always null.
 */
fun SensorEntity.toData(): SensorData {
    return SensorData(
        unitId,
        sensorId,
        name,
        type,
        description,
        metrics,
        sensorFlags,
        parameter,
        configuration,
        null
    )
}


fun UnitStateEntity.toData(): UnitState {
    // Both points are always constructed, even when the stored time and coordinate columns hold
    // nulls, so from and to are never null on the result.
    return UnitState(
        from = Point(timeMs = from_t, x = from_x, y = from_y),
        to = Point(timeMs = to_t, x = to_x, y = to_y),
        id = unitId,
        ignition = ignition,
        state = state,
        maxSpeed = maxSpeed,
        currSpeed = currSpeed,
        avgSpeed = avgSpeed,
        avgSpeedWithMetrics = avgSpeedWithMetrics,
        distance = distance,
        distanceWithMetrics = distanceWithMetrics,
        odometer = odometer,
        course = course,
        altitude = altitude
    )
}

/**
 * The JvmName avoids a JVM clash with the SensorEntity collection toData, which has the same
 * erased signature. associateBy keeps the last state for each id, so two states with id 5 leave
 * only the later one in the map.
 */
@JvmName("unitStatesToData")
fun Collection<UnitStateEntity>.toData(): Map<Long, UnitState> = map { it.toData() }.associateBy { it.id }


fun Collection<GroupEntity>.toGroupEntityList(): List<GroupData> = map { it.toData() }
fun GroupEntity.toData(): GroupData {
    return GroupData(
        id = id,
        name = name,
        iconUrl = iconUrl,
        unitIds = unitIds
    )
}
