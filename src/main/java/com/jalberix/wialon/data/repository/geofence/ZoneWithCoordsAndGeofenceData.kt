/*
 * Zone details paired with the coordinates they were found for; geoFence starts null and can be
 * set afterwards.
 */
package com.jalberix.wialon.data.repository.geofence

import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData
import com.jalberix.wialon.domain.entities.geofences.Geofence

data class ZoneWithCoordsAndGeofenceData(
    val lat: Double,
    val lon: Double,
    val zone: GeoFenceDetailsData
) {
    var geoFence: Geofence? = null
}
