/*
 * Maps data-layer geofence details and points to their domain types.
 */
@file:JvmName("Geofence_details_mapperKt")

package com.jalberix.wialon.data.repository.gis

import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.entities.geofences.GeoFencePoint

fun List<GeoFenceDetailsData>.toDomain() : List<GeoFenceDetails> = map { it.toDomain() }

fun GeoFenceDetailsData.toDomain() : GeoFenceDetails {

    // A missing name becomes an empty string here, while toAddress throws on it.
    val detailsName = name ?: ""
    val result = GeoFenceDetails(resourceId, geoFenceId, detailsName, color, area, minVisibleZoom, maxVisibleZoom, perimeter, description)
    // Points, type, flags and wParam are not among the constructor arguments, so they are copied
    // onto the result after it is built.
    result.points = points.toDomainPoints()
    result.type = type
    result.flags = flags
    result.wParam = wParam
    return result
}

fun List<GeoFencePointData>.toDomainPoints(): List<GeoFencePoint> = map { it.toDomainPoint() }

fun GeoFencePointData.toDomainPoint(): GeoFencePoint = GeoFencePoint(x, y, radius)
