/*
 * Turns lists of coordinates into AddressData by calling GisApi.getAddress at url.gisGeocodeUrl;
 * batchApi is held but not used here. Both methods build the same query: coords as a Gson JSON
 * array of AddressPosition, flags that fall back to GisUtils.getDefaultLevelFlags(), an optional
 * city radius and distance from unit, an empty txt_dist, house_detect_radius "0", and the uid.
 * getAddress passes the response through checkError. getAddressWithoutCheckError reads result
 * directly and returns null for empty input or a missing result. In both, each returned string is
 * paired with the input at the same index.
 */
package com.jalberix.wialon.remote.gis

import com.google.gson.Gson
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.AddressData
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.repository.gis.GisRemote
import com.jalberix.wialon.remote.batch.BatchApi
import com.jalberix.wialon.remote.core.ApiClient
import com.jalberix.wialon.remote.core.BaseService
import com.jalberix.wialon.remote.model.AddressPosition

/**
 * Service for interaction with Wialon Gis api.
 */
class GisService(
    private val gisApi: GisApi,
    private val batchApi: BatchApi,
    private val url: UrlHelper
): BaseService(), GisRemote {

    override fun getAddress(uid: String, list: List<PositionData>, flags: Int?, city: Double?, dist: Double?): List<AddressData> {
        val addressPositions = list.map {
            AddressPosition(
                it.latitude,
                it.longitude
            )
        }

        val params = GisUtils.GeocodingParams()
        // A null flags falls through to run, so GisUtils.getDefaultLevelFlags() is used.
        flags?.let { level ->
            params.flags = level
        } ?: run {
            params.flags = GisUtils.getDefaultLevelFlags()
        }
        // A null city or dist leaves the GeocodingParams default in place, and that default is
        // still sent.
        city?.let { cityRadius ->
            params.city_radius = cityRadius.toDouble()
        }
        dist?.let { distFromUnit ->
            params.dist_from_unit = distFromUnit.toDouble()
        }

        val getParams = ApiClient.Params()
        val gson = Gson()
        // Two positions serialize to a JSON array of two AddressPosition objects, in input order.
        val addressesJson = gson.toJson(addressPositions)
        getParams.put("coords", addressesJson)
        getParams.put("flags", params.flags.toString())
        getParams.put("city_radius", params.city_radius.toString())
        getParams.put("dist_from_unit", params.dist_from_unit.toString())
        getParams.put("txt_dist", "")
        getParams.put("house_detect_radius", "0")
        getParams.put("uid", uid)

        // checkError from BaseService unwraps the RemoteResponse into the address strings.
        val addresses = checkError(gisApi.getAddress(url.gisGeocodeUrl, getParams))

        // Addresses come back in the same order as the requested coordinates
        return addresses.mapIndexed { index, s ->
            AddressData(list[index].latitude, list[index].longitude, s)
        }
    }

    /**
     * Same request as getAddress, but takes latitude/longitude pairs and skips checkError.
     */
    override fun getAddressWithoutCheckError(
        uid: String,
        list: List<Pair<Double, Double>>,
        flags: Int?,
        city: Double?,
        dist: Double?
    ): List<AddressData>? {
        // An empty list returns null without any network call.
        if (list.isEmpty()) {
            return null
        }

        val addressPositions = list.map {
            AddressPosition(
                it.first,
                it.second
            )
        }

        val params = GisUtils.GeocodingParams()
        flags?.let { level ->
            params.flags = level
        } ?: run {
            params.flags = GisUtils.getDefaultLevelFlags()
        }
        city?.let { cityRadius ->
            params.city_radius = cityRadius.toDouble()
        }
        dist?.let { distFromUnit ->
            params.dist_from_unit = distFromUnit.toDouble()
        }

        val getParams = ApiClient.Params()
        val gson = Gson()
        val addressesJson = gson.toJson(addressPositions)
        getParams.put("coords", addressesJson)
        getParams.put("flags", params.flags.toString())
        getParams.put("city_radius", params.city_radius.toString())
        getParams.put("dist_from_unit", params.dist_from_unit.toString())
        getParams.put("txt_dist", "")
        getParams.put("house_detect_radius", "0")
        getParams.put("uid", uid)

        // A null result gives null instead of being checked; otherwise results are matched to
        // pairs by index.
        return gisApi.getAddress(url.gisGeocodeUrl, getParams).result?.mapIndexed { index, s ->
            AddressData(list[index].first, list[index].second, s)
        }
    }
}
