/*
 * Carries one geofence record for the data layer; only resourceId can be reassigned, and most
 * descriptive and bounds fields may be null.
 */
package com.jalberix.wialon.data.repository.geofence

class GeoFenceData(
    val geoFenceId: Long,
    var resourceId: Long,
    val name: String,
    val icon: String?,
    val description: String?,
    val type: Int?,
    val minX: Double?,
    val minY: Double?,
    val maxX: Double?,
    val maxY: Double?,
    val centerX: Double?,
    val centerY: Double?,
    val hasDetails: Boolean
)
