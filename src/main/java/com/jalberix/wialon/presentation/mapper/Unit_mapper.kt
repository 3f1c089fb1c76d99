/*
 * Converts domain units, sensors, positions, addresses and unit states into presentation models,
 * each nested object going through its own extension so that absent parts stay null. Unit, group
 * and visibility lists are ordered by lowercased name, so case does not affect position.
 * Visibility choices can also be reduced to a map from id to flag.
 */
package com.jalberix.wialon.presentation.mapper

import com.jalberix.wialon.domain.entities.Address
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.Sensor
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityItem
import com.jalberix.wialon.presentation.model.AddressModel
import com.jalberix.wialon.presentation.model.GroupModel
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.model.PositionModel
import com.jalberix.wialon.presentation.model.SensorModel
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.UnitStateModel

/**
 * Builds a model with no state: the state slot is always null, and a missing uid becomes an empty
 * string.
 */
fun AppUnit.toPresentation(): UnitModel = UnitModel(
    id, uid ?: "", name, hardware, firstPhoneNumber, secondPhoneNumber, iconUrl,
    changeIconCounter, userAccessLevel, measureSystem, userMeasureSystem,
    position?.toPresentation(),
    null,
    sensor?.toPresentation(),
    mileageCounter, engineHoursCounter, gprsCounter,
    drivers, trailer, parameters, customFields,
    adminFields,isIconRotate,address?.toPresentationModel(),
    showDirection, hasCommands, hasReportTemplates, connectionStatus,
    serverTime?.timeInMs, serverTime?.timeZone,lastUpdate
)


/**
 * Same mapping as the overload without state, except the state slot is filled from the given state
 * when it is non-null.
 */
fun AppUnit.toPresentation(state: UnitState?): UnitModel = UnitModel(
    id, uid ?: "", name!!, hardware, firstPhoneNumber, secondPhoneNumber, iconUrl,
    changeIconCounter, userAccessLevel, measureSystem, userMeasureSystem,
    position?.toPresentation(), state?.toPresentation(), sensor?.toPresentation(),
    mileageCounter, engineHoursCounter, gprsCounter,
    drivers, trailer, parameters, customFields,
    adminFields,isIconRotate,address?.toPresentationModel(),
    showDirection, hasCommands, hasReportTemplates, connectionStatus,
    serverTime?.timeInMs, serverTime?.timeZone,lastUpdate
)

fun Collection<Sensor>.toPresentation(): List<SensorModel> = map { it.toPresentation() }

fun Sensor.toPresentation(): SensorModel = SensorModel(
    unitId, sensorId, name, type, description, metrics, sensorFlags,
    parameter, appearInPopup, position, value
)

fun List<AppUnit>.toPresentation(): List<UnitModel> {
    val units: List<UnitModel> = this.map { detector -> detector.toPresentation() }
    // Lowercasing makes the order ignore case: "bus" and "Car" sort as "bus", "Car", not "Car",
    // "bus". The sort is stable, so names that differ only in case keep their input order.
    return units.sortedWith(compareBy { it.name.lowercase() })
}

fun List<UnitModel>.unitNaturalOrderSort(): List<UnitModel> {
    return this.sortedWith(compareBy { item -> item.name.lowercase() })
}

fun List<GroupModel>.groupNaturalOrderSort(): List<GroupModel> {
    return this.sortedWith(compareBy { item -> item.name.lowercase() })
}

fun Position.toPresentation(): PositionModel = PositionModel(latitude, longitude, altitude, speed, course, satellitesCount, time, flag)

/**
 * Keys on the item's id; if two items share an id, the one iterated later overwrites the earlier
 * flag.
 */
fun convertToUnitIds(items: Map<ContentVisibilityItem, Boolean>): Map<Long, Boolean> {
    val result = mutableMapOf<Long, Boolean>()
    items.forEach { entry -> result[entry.key.id] = entry.value }
    return result
}

/**
 * Every unit becomes a non-group item, and the result is sorted by lowercased name as in the unit
 * lists.
 */
fun convertToContentVisibilityItems(units: List<SimpleUnit>): List<ContentVisibilityItem> {
    val items: List<ContentVisibilityItem> = units.map { unit ->
        ContentVisibilityItem(
            unit = ItemModel(
                id = unit.id,
                name = unit.name,
                iconUrl = unit.iconUrl,
                isGroup = false
            )
        )
    }
    return items.sortedBy { it.name.lowercase() }
}

fun List<Address>.toPresentationModel() = this.map { address -> address.toPresentation() }

fun Address.toPresentation() = AddressModel(name, color)

/**
 * Each endpoint is flattened into separate time, longitude and latitude fields; a null endpoint
 * makes all three null.
 */
fun UnitState.toPresentation() = UnitStateModel(
    from?.timeMs, from?.longitude, from?.latitude, to?.timeMs, to?.longitude, to?.latitude,
    state, ignition, maxSpeed, currSpeed, avgSpeed, avgSpeedWithMetrics,
    distance, distanceWithMetrics, odometer, course, altitude,
    serverTime?.timeInMs, serverTime?.timeZone
)
