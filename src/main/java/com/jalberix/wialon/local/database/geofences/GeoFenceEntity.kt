package com.jalberix.wialon.local.database.geofences

import com.jalberix.wialon.data.repository.geofence.GeoFenceData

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
