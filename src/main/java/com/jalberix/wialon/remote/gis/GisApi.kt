/*
 * Declares the Gis calls: zone details fetched with a session id, and address lookup from endpoint
 * parameters, both returning RemoteResponse.
 */
package com.jalberix.wialon.remote.gis

import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData
import com.jalberix.wialon.remote.core.ApiClient
import com.jalberix.wialon.remote.core.RemoteResponse

interface GisApi {
    fun getZoneData(apiUrl: String, toString: String, sid: String): RemoteResponse<List<GeoFenceDetailsData>>

    fun getAddress(endpoint: String, params: ApiClient.Params): RemoteResponse<List<String>>
}
