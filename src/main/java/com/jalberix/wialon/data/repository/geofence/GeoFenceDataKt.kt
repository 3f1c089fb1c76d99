/*
 * Extensions check whether a GeoFenceData is empty and map records, singly or as lists, to domain
 * Geofence objects.
 */
@file:JvmName("GeoFenceDataKt")

package com.jalberix.wialon.data.repository.geofence

import com.jalberix.wialon.domain.entities.geofences.Geofence

/**
 * Ignores the ids, centerX, centerY and hasDetails, so a record with only a center still counts as
 * empty.
 */
fun GeoFenceData.isEmpty(): Boolean =
    name.isEmpty() &&
        icon.isNullOrEmpty() &&
        description.isNullOrEmpty() &&
        type == null &&
        minX == null &&
        minY == null &&
        maxX == null &&
        maxY == null

/**
 * hasDetails is not passed to the Geofence.
 */
fun GeoFenceData.toDomain() =
    Geofence(geoFenceId, resourceId, name, icon, description, type, minX, minY, maxX, maxY, centerX, centerY)

fun List<GeoFenceData>.toDomain() = map { it.toDomain() }
