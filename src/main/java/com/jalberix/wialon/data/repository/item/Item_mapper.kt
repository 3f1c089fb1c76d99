package com.jalberix.wialon.data.repository.item

import com.google.gson.JsonParser
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.Resource
import com.jalberix.wialon.domain.entities.Sensor
import com.jalberix.wialon.domain.entities.SimpleUnit

/**
 * The same measure, server time and flags are applied to every unit in the collection.
 */
fun Collection<UnitData>.toAppUnitList(
    measure: Int,
    serverTime: ServerTime,
    showDirection: Boolean,
    parameterAvailable: Boolean
) = map { it.toDomain(measure, serverTime, showDirection, parameterAvailable) }

/**
 * The unit name, each driver's name and phone, and each trailer's name and id are forced non-null,
 * so any missing one throws NullPointerException. Parameters are kept only when parameterAvailable
 * is true; otherwise they are null. For direction, a server time of 10000 and a position time of
 * 7000 give an age of 3000, which is under 3600, so a unit with positive speed shows its
 * direction.
 */
fun UnitData.toDomain(
    measure: Int,
    serverTime: ServerTime,
    showDirection: Boolean,
    parameterAvailable: Boolean
) = AppUnit(
    id = id,
    uid = uid,
    name = name!!,
    hardware = hardware,
    firstPhoneNumber = firstPhoneNumber,
    secondPhoneNumber = secondPhoneNumber,
    iconUrl = iconUrl,
    changeIconCounter = changeIconCounter,
    userAccessLevel = userAccessLevel,
    measureSystem = measureSystem,
    userMeasureSystem = measure,
    position = position?.toDomain(),
    mileageCounter = mileageCounter,
    engineHoursCounter = engineHoursCounter,
    gprsCounter = gprsCounter,
    sensor = sensors?.toDomain(),
    drivers = drivers?.map { it.name!! to it.phone!! },
    trailer = trailer?.map { it.name!! to it.id!! },
    parameters = parameters.takeIf { parameterAvailable },
    customFields = customFields,
    adminFields = adminFields,
    isIconRotate = property?.imageRotation,
    // direction is shown only for a unit that is moving and reported within the last hour
    showDirection = showDirection && position != null && position!!.speed > 0 && (serverTime.time - position!!.time) < 3600,
    serverTime = com.jalberix.wialon.domain.entities.ServerTime(serverTime.time, serverTime.timeZone),
    connectionStatus = unitConnectionStatus,
    lastUpdate = messageTime
)

fun Collection<SensorData>.toDomain() =
    map { it.toDomain() }

/**
 * Configuration is parsed as JSON twice, once for each key. A missing appear_in_popup or pos key
 * yields null, while text that does not parse to a JSON object makes the mapping throw.
 */
fun SensorData.toDomain() =
    Sensor(
        unitId = unitId,
        sensorId = sensorId,
        name = name,
        type = type,
        description = description,
        metrics = metrics,
        sensorFlags = sensorFlags,
        parameter = parameter,
        appearInPopup = JsonParser().parse(configuration).asJsonObject
            .get("appear_in_popup")
            ?.asBoolean,
        position = JsonParser().parse(configuration).asJsonObject
            .get("pos")
            ?.asInt,
        value = value
    )

fun Collection<GroupData>.toGroupList() = map { it.toDomain() }

fun GroupData.toDomain() =
    Group(
        id = id,
        name = name,
        iconUrl = iconUrl,
        unitIds = unitIds
    )

fun Collection<UnitData>.toSimpleUnitList() =
    map { it.toDomain() }

/**
 * Unlike the AppUnit mapping, a null name is replaced by an empty string instead of throwing.
 */
fun UnitData.toDomain() =
    SimpleUnit(
        id = id,
        name = name ?: "",
        iconUrl = iconUrl
    )

fun Collection<ResourceData>.toResourcesList() =
    map { it.toDomain() }

fun ResourceData.toDomain() =
    Resource(
        id = id
    )

fun PositionData.toDomain() =
    Position(
        latitude = latitude,
        longitude = longitude,
        altitude = altitude,
        course = course,
        satellitesCount = satellitesCount,
        speed = speed,
        time = time,
        flag = flag
    )
