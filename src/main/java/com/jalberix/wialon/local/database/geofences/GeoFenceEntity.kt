/*
 * Converts geofences and their details between the data-layer models and the Room entity classes,
 * in both directions and for single items or whole collections. The collection versions map each
 * element through the matching single-item function, so each field mapping is defined in one
 * place.
 */
package com.jalberix.wialon.local.database.geofences

import com.jalberix.wialon.data.repository.geofence.GeoFenceData
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData

fun Collection<GeoFenceData>.toEntity() = this.map { it.toEntity() }

fun GeoFenceData.toEntity() = GeoFenceEntity(
    resourceId,
    geoFenceId,
    name,
    icon,
    description,
    type,
    minX,
    minY,
    maxX,
    maxY,
    centerX,
    centerY,
    hasDetails
)

fun Collection<GeoFenceEntity>.toData() = this.map { it.toData() }

fun GeoFenceEntity.toData() = GeoFenceData(
    geofenceId,
    resourceId,
    name,
    icon,
    description,
    type,
    minX,
    minY,
    maxX,
    maxY,
    centerX,
    centerY,
    hasDetails
)

/**
 * Both collection toEntity functions erase to the same JVM signature, so this one needs a distinct
 * JVM name to compile.
 */
@JvmName("detailsToEntity")
fun Collection<GeoFenceDetailsData>.toEntity() = this.map { it.toEntity() }

fun GeoFenceDetailsData.toEntity() = GeoFenceDetailsEntity(
    resourceId,
    geoFenceId,
    name ?: "",
    color,
    area,
    minVisibleZoom,
    maxVisibleZoom,
    perimeter
)

fun GeoFenceDetailsEntity.toData() = GeoFenceDetailsData(
    resourceId,
    geofenceId,
    name,
    color,
    area,
    minVisibleZoom,
    maxVisibleZoom,
    perimeter
)
