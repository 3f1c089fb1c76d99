/*
 * Contract for the server calls on geofences: listing and subscribing to a resource's geofences,
 * creating, copying, updating and deleting them, fetching details for one zone or many, and
 * finding the zones that contain given points. Every call takes the session's sid along with its
 * own arguments, and the write calls return the geofence as the server sends it back.
 */
package com.jalberix.wialon.data.repository.geofence

import com.google.gson.JsonObject
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.ZoneData
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData

interface GeoFenceRemote {
    fun deleteGeoFence(resId: Long, zoneId: Long, sid: String)
    fun loadGeoFences(resourceId: Long, sid: String): List<GeoFenceData>
    fun subscribeToGeoFences(resourceId: Long, sid: String): List<GeoFenceData>
    fun updateGeoFence(geoFence: GeoFenceDetailsData, sid: String): GeoFenceData
    fun createGeoFence(geoFence: GeoFenceDetailsData, sid: String): GeoFenceData
    fun copyGeoFence(geoFence: GeoFenceDetailsData, sid: String): GeoFenceData
    fun getGeoFenceDetails(itemId: Long, zoneId: Long, sid: String): GeoFenceDetailsData
    fun getGeoFenceDetails(zones: Map<Long, List<GeoFenceDetailsData>>, sid: String): List<GeoFenceDetailsData>
    fun getGeoFencesByPoints(sid: String, zonesJson: JsonObject, points: List<PositionData>): List<ZoneData>
}
