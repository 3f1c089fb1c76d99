/*
 * Contract for the local geofence store: geofence lists, details looked up by resource id and
 * geofence id, the zones found for a coordinate pair, and the session id it is subscribed with.
 */
package com.jalberix.wialon.data.repository.geofence

import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData

interface GeoFenceLocal {
    var subscribedSid: String
    fun setGeoFences(geoFences: List<GeoFenceData>)
    fun updateGeoFences(geoFences: List<GeoFenceData>)
    /**
     * Takes the geofence id first and the resource id second, the reverse of getGeoFence and
     * deleteGeoFence.
     */
    fun removeGeoFence(id: Long, resourceId: Long)
    fun getGeoFences(): List<GeoFenceData>
    fun getGeoFence(resId: Long, zoneId: Long): GeoFenceData
    fun deleteGeoFence(resId: Long, zoneId: Long)
    /**
     * Nullable result, unlike getGeoFence, which is declared non-null.
     */
    fun getGeoFenceDetails(resourceId: Long, geoFenceId: Long): GeoFenceDetailsData?
    fun setGeoFenceDetails(details: GeoFenceDetailsData)
    fun setGeoFenceDetails(details: List<GeoFenceDetailsData>)
    fun setPointWithGeoFence(latitude: Double, longitude: Double, zones: List<GeoFenceDetailsData>)
    fun getPointWithGeoFence(latitude: Double, longitude: Double): List<GeoFenceDetailsData>?
    fun clearCache()
}
