/*
 * A contract for creating, reading, updating and deleting geofences, for point lookups, and for
 * dashboard grouping. Create, update and copy each take a GeoFenceDetails and return a Geofence.
 * Single lookups and deletion go by resource id plus zone id.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.Address
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.entities.geofences.Geofence

interface GeoFenceRepository {
    fun getGeoFences(): List<Geofence>
    /**
     * loadPoints defaults to false, so callers that need points must pass true explicitly.
     */
    fun getGeoFenceDetails(resId: Long, zoneId: Long, loadPoints: Boolean = false): GeoFenceDetails
    fun deleteGeoFence(resId: Long, zoneId: Long)
    /**
     * Has no return value, unlike getGeoFenceNameByPoint, which returns a nullable Address list
     * for the same Position.
     */
    fun getGeoFencesByPoint(position: Position, resZoneIds: List<String>)
    fun getGeoFenceNameByPoint(position: Position): List<Address>?
    fun updateGeoFence(geoFenceDetails: GeoFenceDetails): Geofence
    fun createGeoFence(geoFenceDetails: GeoFenceDetails): Geofence
    fun copyGeoFence(geoFenceDetails: GeoFenceDetails): Geofence
    /**
     * Takes unit and state pairs and returns them grouped in a map keyed by Geofence. resZoneIds
     * uses the same string form as getGeoFencesByPoint.
     */
    fun resolveZonesForDashboard(
        unitPairs: List<Pair<AppUnit, UnitState>>,
        resZoneIds: List<String>
    ): Map<Geofence, List<Pair<AppUnit, UnitState>>>
}
