/*
 * Implements the geofence repository by pairing a remote source with a local cache, using the
 * session id and resource id held by SessionLocal. Create, update and copy turn domain details
 * into a GeoFenceDetailsData, send it remotely, cache the returned record, notify
 * GEOFENCES_UPDATED and map the result back to domain. Reads prefer the cache, and getGeoFences
 * subscribes again when the cached subscription belongs to another session. Point lookups queue
 * positions under a mutex for one background closure job, while dashboard resolution queries the
 * remote synchronously and groups units by matched geofence.
 */
package com.jalberix.wialon.data.repository.geofence

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.mapper.toDomain
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData
import com.jalberix.wialon.data.repository.gis.toAddress
import com.jalberix.wialon.data.repository.gis.toDataPoints
import com.jalberix.wialon.data.repository.gis.toDomain
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.Address
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.entities.geofences.Geofence
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GeoFenceDataRepository(
    internal val sessionLocal: SessionLocal,
    internal val eventObservable: EventObservable,
    internal val geoFenceRemote: GeoFenceRemote,
    internal val geoFenceLocal: GeoFenceLocal
) : GeoFenceRepository {

    private val repositoryScope = CoroutineScope(Dispatchers.IO)
    /**
     * Positions queued by getGeoFencesByPoint for the background closure; writes here go through
     * mutex.
     */
    internal val unitsZonePositions = mutableListOf<Position>()
    internal val mutex = Mutex()
    /**
     * Handle of the running point-lookup job, so that only one is started while it stays active.
     */
    internal var zoneJob: Job? = null

    /**
     * New geofence under the session's resource, with id 0; color must be non-null or !! throws,
     * and the mask keeps the RGB bits while leaving only the top alpha bit, so 0xFF00FF00 becomes
     * 0x8000FF00; missing zooms default to 1 and 19.
     */
    override fun createGeoFence(geoFenceDetails: GeoFenceDetails) =
        geoFenceRemote.createGeoFence(
            GeoFenceDetailsData(
                sessionLocal.resourceId,
                0L,
                geoFenceDetails.name,
                geoFenceDetails.color!! and 0x80FFFFFF.toInt(),
                null,
                geoFenceDetails.minVisibleZoom ?: 1,
                geoFenceDetails.maxVisibleZoom ?: 19,
                null
            ).apply {
                description = geoFenceDetails.description
                points = geoFenceDetails.points.toDataPoints()
                type = geoFenceDetails.type
                wParam = geoFenceDetails.wParam
            },
            sessionLocal.sid
        ).also {
            // Runs only after the remote call returns, so a failed request leaves the cache
            // untouched and sends no event.
            geoFenceLocal.updateGeoFences(listOf(it))
            eventObservable.notify(Event.GEOFENCES_UPDATED)
        }.toDomain()

    /**
     * Unlike create, the resource id comes from the details rather than the session, and the
     * existing geofence id is sent.
     */
    override fun updateGeoFence(geoFenceDetails: GeoFenceDetails) =
        geoFenceRemote.updateGeoFence(
            GeoFenceDetailsData(
                geoFenceDetails.resourceId,
                geoFenceDetails.geoFenceId,
                geoFenceDetails.name,
                geoFenceDetails.color!! and 0x80FFFFFF.toInt(),
                null,
                geoFenceDetails.minVisibleZoom ?: 1,
                geoFenceDetails.maxVisibleZoom ?: 19,
                null
            ).apply {
                description = geoFenceDetails.description
                points = geoFenceDetails.points.toDataPoints()
                type = geoFenceDetails.type
                wParam = geoFenceDetails.wParam
            },
            sessionLocal.sid
        ).also {
            geoFenceLocal.updateGeoFences(listOf(it))
            eventObservable.notify(Event.GEOFENCES_UPDATED)
        }.toDomain()

    /**
     * Sends the source geofence id under the session's resource and, unlike create and update,
     * also carries the flags.
     */
    override fun copyGeoFence(geoFenceDetails: GeoFenceDetails) =
        geoFenceRemote.copyGeoFence(
            GeoFenceDetailsData(
                sessionLocal.resourceId,
                geoFenceDetails.geoFenceId,
                geoFenceDetails.name,
                geoFenceDetails.color!! and 0x80FFFFFF.toInt(),
                null,
                geoFenceDetails.minVisibleZoom ?: 1,
                geoFenceDetails.maxVisibleZoom ?: 19,
                null
            ).apply {
                description = geoFenceDetails.description
                points = geoFenceDetails.points.toDataPoints()
                type = geoFenceDetails.type
                flags = geoFenceDetails.flags
                wParam = geoFenceDetails.wParam
            },
            sessionLocal.sid
        ).also {
            geoFenceLocal.updateGeoFences(listOf(it))
            eventObservable.notify(Event.GEOFENCES_UPDATED)
        }.toDomain()

    /**
     * With loadPoints true the cache is skipped; otherwise a cache miss (null) falls through to
     * the remote call, whose result is stored for later reads.
     */
    override fun getGeoFenceDetails(resId: Long, zoneId: Long, loadPoints: Boolean) =
        (if (loadPoints) null else geoFenceLocal.getGeoFenceDetails(
            resourceId = resId,
            geoFenceId = zoneId
        ))?.toDomain() ?: geoFenceRemote.getGeoFenceDetails(
            resId,
            zoneId,
            sessionLocal.sid
        ).also {
            geoFenceLocal.setGeoFenceDetails(it)
        }.toDomain()

    /**
     * Answered from the local cache only, with no remote request.
     */
    override fun getGeoFenceNameByPoint(position: Position): List<Address>? {

        return geoFenceLocal
            .getPointWithGeoFence(position.latitude, position.longitude)
            .toAddress()
    }

    /**
     * Remote delete runs first, so if it throws the cached geofence and listeners stay unchanged.
     */
    override fun deleteGeoFence(resId: Long, zoneId: Long) {
        geoFenceRemote.deleteGeoFence(resId, zoneId, sessionLocal.sid)
        geoFenceLocal.deleteGeoFence(resId, zoneId)
        eventObservable.notify(Event.GEOFENCES_UPDATED)
    }

    override fun getGeoFencesByPoint(position: Position, resZoneIds: List<String>) {
        // Blocks the calling thread until the mutex is free; the position is recorded even when a
        // job is already active.
        runBlocking { mutex.withLock { unitsZonePositions.add(position) } }
        // Each resource-zone id becomes a key with an empty array; if a job is already running
        // this object is discarded.
        val zonesJson = JsonObject().apply {
            resZoneIds.forEach { add(it, JsonArray()) }
        }

        if (zoneJob?.isActive == true) return
        zoneJob = GlobalScope.launch(block = GeoFenceDataRepositoryGetGeoFencesByPointClosure(this, zonesJson))
    }

    /**
     * Reuses the cache only while its subscription belongs to the current session; otherwise the
     * cache is cleared, the remote subscription renewed and the session id stored.
     */
    override fun getGeoFences(): List<Geofence> = if (geoFenceLocal.subscribedSid == sessionLocal.sid) {
        geoFenceLocal.getGeoFences().toDomain()
    } else {
        geoFenceLocal.clearCache()
        geoFenceRemote.subscribeToGeoFences(sessionLocal.resourceId, sessionLocal.sid).also {
            geoFenceLocal.setGeoFences(it)
            geoFenceLocal.subscribedSid = sessionLocal.sid
        }.toDomain()
    }

    override fun resolveZonesForDashboard(
        unitPairs: List<Pair<AppUnit, UnitState>>,
        resZoneIds: List<String>
    ): Map<Geofence, List<Pair<AppUnit, UnitState>>> {

        // Same key-per-id request shape as getGeoFencesByPoint.
        val zonesJson = JsonObject().apply {
            resZoneIds.forEach { add(it, JsonArray()) }
        }

        // Only units with a position are sent; entries with null or empty zones are dropped and
        // the rest flattened to one record per point and zone.
        val response = geoFenceRemote.getGeoFencesByPoints(
            sid = sessionLocal.sid,
            zonesJson = zonesJson,
            points = unitPairs.mapNotNull { it.first.position }.toDomain()
        ).filter { it.zones?.isNotEmpty() == true }.flatMap { data ->
            data.zones.map {
                ZoneWithCoordsAndGeofenceData(
                    lat = data.latitude,
                    lon = data.longitude,
                    zone = it
                )
            }
        }

        // May clear the cache and subscribe again if the session has changed.
        val geoFences = getGeoFences()

        response.forEach {
            // Left null when no known geofence matches both the resource id and geofence id.
            it.geoFence = geoFences.find { gf ->
                gf.resourceId == it.zone.resourceId && gf.id == it.zone.geoFenceId
            }
        }

        // Units match records by exact equality of latitude and longitude; records without a
        // geofence are dropped, and a unit inside zones A and B is listed under both, while two
        // units at one point in A both land under A.
        val zonesWithUnits = unitPairs.filter {
            it.first.position != null
        }.flatMap { (unit, state) ->
            response.filter {
                it.lat == unit.position?.latitude && it.lon == unit.position?.longitude
            }.mapNotNull {
                it.geoFence?.to(unit to state)
            }
        }.groupBy { it.first }.map {
            it.key to it.value.map { pair -> pair.second }
        }.toMap()

        return zonesWithUnits
    }

}
