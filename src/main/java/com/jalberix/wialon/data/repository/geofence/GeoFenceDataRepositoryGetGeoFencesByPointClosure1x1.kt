/*
 * Runs one batched zone lookup for queued unit positions and caches, per point, the geofence
 * details it lies in. The queue is drained under the repository's mutex, sent in one remote call,
 * and the response is read by index against that snapshot. Missing details are fetched per
 * resource in one request, cached, and the affected points re-cached; ZONE_UPDATE follows whether
 * the try succeeded or threw.
 */
package com.jalberix.wialon.data.repository.geofence

import com.jalberix.wialon.data.mapper.toDomain
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData
import com.jalberix.wialon.domain.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal class GeoFenceDataRepositoryGetGeoFencesByPointClosure1x1(
    private val closure: GeoFenceDataRepositoryGetGeoFencesByPointClosure
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(closure.repository) {
            val currUnitsPositions = mutex.withLock {
                // Copying then clearing inside the lock puts positions queued during the remote
                // calls into the next batch.
                return@withLock unitsZonePositions.toList().also { unitsZonePositions.clear() }

            }

            try {
                val response = geoFenceRemote.getGeoFencesByPoints(
                    sid = sessionLocal.sid,
                    zonesJson = closure.resourceZoneIds,
                    points = currUnitsPositions.toDomain()
                )

                val geofencesToGet = mutableMapOf<Long, MutableList<GeoFenceDetailsData>>()
                val pendingPoints = mutableSetOf<Int>()
                // E.g. points with no zones, cached zone A, and A plus uncached B: the first two
                // are cached now, the third is pending on B.
                response.forEachIndexed { index, data ->
                    val zones = mutableListOf<GeoFenceDetailsData>()
                    // A point outside every geofence is still cached, with an empty entry
                    if (data.zones.isEmpty()) zones.add(GeoFenceDetailsData(0L, 0L))
                    data.zones.forEach {
                        val geofence = geoFenceLocal.getGeoFenceDetails(it.resourceId, it.geoFenceId)
                        if (geofence != null) {
                            zones.add(geofence)
                        } else {
                            // Appends to the resource's pending list and stores it back, grouping
                            // missing zones by resource.
                            val resourceZones = geofencesToGet[it.resourceId]?.toMutableList() ?: mutableListOf()
                            resourceZones.add(it)
                            geofencesToGet[it.resourceId] = resourceZones
                            pendingPoints.add(index)
                        }
                    }

                    if (zones.isNotEmpty()) {
                        geoFenceLocal.setPointWithGeoFence(
                            currUnitsPositions[index].latitude,
                            currUnitsPositions[index].longitude,
                            zones
                        )
                    }
                }

                if (geofencesToGet.isNotEmpty()) {
                    val detailsList = geoFenceRemote.getGeoFenceDetails(
                        zones = geofencesToGet,
                        sid = sessionLocal.sid
                    )
                    geoFenceLocal.setGeoFenceDetails(detailsList)
                    // Pending points are rebuilt from the cache; zones the fetch still lacks are
                    // dropped by mapNotNull.
                    pendingPoints.forEach { index ->
                        val zones = response[index].zones.mapNotNull {
                            geoFenceLocal.getGeoFenceDetails(it.resourceId, it.geoFenceId)
                        }.toMutableList()
                        if (zones.isNotEmpty()) {
                            geoFenceLocal.setPointWithGeoFence(
                                currUnitsPositions[index].latitude,
                                currUnitsPositions[index].longitude,
                                zones
                            )
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Cancelling the stored job makes its isActive false, letting the next
                // getGeoFencesByPoint launch again.
                zoneJob?.cancel()
            }

            eventObservable.notify(Event.ZONE_UPDATE)
        }
    }
}
