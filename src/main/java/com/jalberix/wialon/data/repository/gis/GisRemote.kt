/*
 * Declares remote lookups that turn coordinates into address records for the given uid.
 */
package com.jalberix.wialon.data.repository.gis

import com.jalberix.wialon.data.model.AddressData
import com.jalberix.wialon.data.model.PositionData

interface GisRemote {
    /**
     * flags, city and dist default to null, so callers may pass only uid and positions.
     */
    fun getAddress(uid : String, list : List<PositionData>, flags : Int? = null, city : Double? = null, dist : Double? = null) : List<AddressData>
    /**
     * Takes plain coordinate pairs instead of PositionData, has no default values, and its result
     * type allows null.
     */
    fun getAddressWithoutCheckError(
        uid : String,
        list : List<Pair<Double, Double>>,
        flags : Int?,
        city : Double?,
        dist : Double?
    ) : List<AddressData>?
}
