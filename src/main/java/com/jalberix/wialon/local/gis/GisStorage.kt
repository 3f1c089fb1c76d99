/*
 * Caches address names in memory, keyed by the exact latitude and longitude pair and capped at 300
 * entries with least-recently-used eviction; insertAddress fills it and resolveAddress reads it.
 */
package com.jalberix.wialon.local.gis

import android.util.LruCache
import com.jalberix.wialon.data.model.AddressData
import com.jalberix.wialon.data.repository.gis.GisLocal

class GisStorage: GisLocal {

    private val addressesWithoutZonesCache = LruCache<Pair<Double, Double>, String>(300)

    override fun resolveAddress(latitude: Double?, longitude: Double?): String? {
        // If either coordinate is missing, the result is null, the same as a cache miss.
        if (latitude == null || longitude == null) return null
        return addressesWithoutZonesCache.get(latitude to longitude)
    }

    override fun insertAddress(address: AddressData) {
        addressesWithoutZonesCache.put(address.latitude to address.longitude, address.name)
    }

    override fun cleanAddressesCache() {
        addressesWithoutZonesCache.evictAll()
    }
}
