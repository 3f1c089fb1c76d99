/*
 * Declares local address storage: inserting, lookup by coordinates and clearing the cache.
 */
package com.jalberix.wialon.data.repository.gis

import com.jalberix.wialon.data.model.AddressData

interface GisLocal {
    fun insertAddress(address: AddressData)
    fun resolveAddress(latitude: Double?, longitude: Double?): String?
    fun cleanAddressesCache()
}
