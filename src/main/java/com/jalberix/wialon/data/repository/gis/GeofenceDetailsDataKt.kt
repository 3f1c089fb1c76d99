/*
 * Copies domain geofence points into data points field by field, and turns data geofence details
 * into Address entities built from name and color.
 */
@file:JvmName("GeofenceDetailsDataKt")

package com.jalberix.wialon.data.repository.gis

import com.jalberix.wialon.domain.entities.Address
import com.jalberix.wialon.domain.entities.geofences.GeoFencePoint

fun List<GeoFencePoint>.toDataPoints(): List<GeoFencePointData> = map { geoPoint -> geoPoint.toDataPoint() }

fun GeoFencePoint.toDataPoint() = GeoFencePointData(x, y, radius)

/**
 * A null list yields null rather than an empty list.
 */
fun List<GeoFenceDetailsData>?.toAddress(): List<Address>? = this?.map { it.toAddress() }

/**
 * Throws NullPointerException when name is null.
 */
fun GeoFenceDetailsData.toAddress() = Address(
    name ?: throw NullPointerException(),
    color
)
