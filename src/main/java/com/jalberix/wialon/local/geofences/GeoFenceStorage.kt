/*
 * Stores geofences and their details in Room through GeoFenceDao and converts between entities and
 * data models. It also keeps an in-memory cache of the zones found at coordinate pairs. clearCache
 * resets all three kinds of state: both tables, the coordinate cache and the subscribed session
 * id.
 */
package com.jalberix.wialon.local.geofences

import android.util.LruCache

import com.jalberix.wialon.data.repository.geofence.GeoFenceData
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData
import com.jalberix.wialon.local.database.geofences.GeoFenceDao
import com.jalberix.wialon.local.database.geofences.toData
import com.jalberix.wialon.local.database.geofences.toEntity

class GeoFenceStorage(private val geoFenceDao: GeoFenceDao) : GeoFenceLocal {

    /**
     * Holds at most 300 entries, since the default entry size is 1, with least recently used
     * entries evicted first. Keys are exact latitude/longitude pairs, so a lookup hits only for
     * the same Double values.
     */
    private val addressesWithZonesCache = LruCache<Pair<Double, Double>, List<GeoFenceDetailsData>>(300)

    override var subscribedSid: String = ""

    override fun setGeoFences(geoFences: List<GeoFenceData>) {
        geoFenceDao.insertGeoFences(geoFences.toEntity())
    }

    /**
     * Behaves identically to setGeoFences because both go through the same DAO insert.
     */
    override fun updateGeoFences(geoFences: List<GeoFenceData>) {
        geoFenceDao.insertGeoFences(geoFences.toEntity())
    }

    override fun removeGeoFence(id: Long, resourceId: Long) {
        geoFenceDao.removeGeoFence(id, resourceId)
    }

    override fun getGeoFences(): List<GeoFenceData> =
        geoFenceDao.getGeoFences().toData()

    override fun getGeoFence(resId: Long, zoneId: Long): GeoFenceData =
        geoFenceDao.getGeoFence(resId, zoneId).toData()

    override fun deleteGeoFence(resId: Long, zoneId: Long) {
        // Passes the zone id first, the same argument order used by removeGeoFence.
        geoFenceDao.removeGeoFence(zoneId, resId)
    }

    override fun getGeoFenceDetails(resId: Long, zoneId: Long) =
        geoFenceDao.getGeoFenceDetails(resId, zoneId)?.toData()

    override fun setGeoFenceDetails(details: GeoFenceDetailsData) {
        geoFenceDao.setGeoFenceDetails(details.toEntity())
    }

    override fun setGeoFenceDetails(details: List<GeoFenceDetailsData>) {
        geoFenceDao.setGeoFenceDetails(details.toEntity())
    }

    override fun setPointWithGeoFence(latitude: Double, longitude: Double, zones: List<GeoFenceDetailsData>) {
        addressesWithZonesCache.put(Pair(latitude, longitude), zones)
    }

    override fun getPointWithGeoFence(latitude: Double, longitude: Double): List<GeoFenceDetailsData>? {
        val zones = addressesWithZonesCache.get(Pair(latitude, longitude))
        // Only the first zone's null name is replaced, and this changes the cached object in
        // place, so later reads see the empty string too.
        if (zones != null && zones.isNotEmpty()) {
            if (zones[0].name == null)
                zones[0].name = ""
        }
        return zones
    }

    override fun clearCache() {
        geoFenceDao.clearGeoFences()
        geoFenceDao.clearGeoFencesDetails()
        addressesWithZonesCache.evictAll()
        subscribedSid = ""
    }
}
