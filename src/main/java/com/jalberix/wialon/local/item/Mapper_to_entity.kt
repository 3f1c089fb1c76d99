/*
 * Converts data-layer models back into local storage entities, the reverse of the entity-to-data
 * mappers. A unit splits into a UnitEntity holding its scalar columns and an optional
 * PositionEntity keyed by the unit's id. Its commands become separate CommandEntity rows tagged
 * with that same id. Sensors, drivers, trailers and the field maps are not copied into UnitEntity.
 */
package com.jalberix.wialon.local.item

import com.jalberix.wialon.data.model.CommandData
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.model.item.UnitState
import com.jalberix.wialon.local.command.CommandEntity
import com.jalberix.wialon.local.composite.UnitWithPosition
import com.jalberix.wialon.local.sensor.SensorEntity
import com.jalberix.wialon.local.unitstate.UnitStateEntity

// Data to Entity
fun Collection<UnitData>.toUnitWithPositionList(): List<UnitWithPosition> = map { it.toUnitWithPosition() }
fun UnitData.toUnitWithPosition(): UnitWithPosition {
    val unit = toEntity()
    // The position row takes the unit's id as its unitId so it can be joined back to the unit. A
    // unit without a position yields a null entity.
    val position: PositionEntity? = position?.toEntity(unitId = unit.id)

    return UnitWithPosition(unit, position)
}

fun Collection<UnitData>.toCommands(): List<CommandEntity> {
    val result = mutableListOf<CommandEntity>()
    // Units whose commands list is null contribute nothing. The rest are flattened into one list
    // in unit order, so three units with 2, null and 1 commands give 3 entities.
    this.forEach { unitData ->
        unitData.toCommandEntities()?.let { result.addAll(it) }
    }
    return result
}

fun UnitData.toCommandEntities(): List<CommandEntity>? {
    // Returns null rather than an empty list when the unit has no commands list. Each command is
    // tagged with this unit's id.
    return commands?.map { it.toCommandEntity(id) }
}

fun Collection<CommandData>.toCommandEntity(id: Long): List<CommandEntity> = map { it.toCommandEntity(id) }
fun CommandData.toCommandEntity(id: Long): CommandEntity {
    // CommandData.id is not passed, so the entity keeps whatever id its constructor defaults to.
    val commandEntity = CommandEntity(
        name = name,
        commandType = commandType,
        params = params,
        accessLevel = accessLevel,
        connectionType = connectionType
    )
    // The owning unit's id is assigned after construction because the constructor call does not
    // take it.
    commandEntity.unitId = id
    return commandEntity
}


fun Collection<UnitData>.toUnitEntityList(): List<UnitEntity> = map { it.toEntity() }
/**
 * Position, sensors, drivers, trailers, commands and the field and parameter maps are dropped
 * here, and only scalar columns are stored.
 */
fun UnitData.toEntity(): UnitEntity {
    return UnitEntity(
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
        property = property,
        mileageCounter = mileageCounter,
        engineHoursCounter = engineHoursCounter,
        unitConnectionStatus = unitConnectionStatus,
        gprsCounter = gprsCounter
    )
}

fun Collection<UnitState>.toDao(): List<UnitStateEntity> = map { it.toDao() }
fun UnitState.toDao(): UnitStateEntity {
    // A null from or to point is stored as null time and coordinate columns. Reading the row back
    // with toData still builds Point objects from those nulls.
    return UnitStateEntity(
        unitId = id,
        from_t = from?.timeMs,
        from_x = from?.x,
        from_y = from?.y,
        to_t = to?.timeMs,
        to_x = to?.x,
        to_y = to?.y,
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
        altitude = altitude
    )
}

/**
 * The caller supplies unitId because PositionData carries no unit reference of its own.
 */
fun PositionData.toEntity(unitId: Long): PositionEntity {
    return PositionEntity(
        unitId = unitId,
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

fun Collection<SensorData>.toSensorEntityList(): List<SensorEntity> = map { it.toEntity() }
fun SensorData.toEntity(): SensorEntity {
    return SensorEntity(
        unitId = unitId,
        sensorId = sensorId,
        name = name,
        type = type,
        description = description,
        metrics = metrics,
        sensorFlags = sensorFlags,
        parameter = parameter,
        configuration = configuration
    )
}

fun Collection<GroupData>.toGroupEntityList(): List<GroupEntity> = map { it.toEntity() }
fun GroupData.toEntity(): GroupEntity {
    return GroupEntity(
        id = id,
        name = name,
        iconUrl = iconUrl,
        unitIds = unitIds
    )
}
