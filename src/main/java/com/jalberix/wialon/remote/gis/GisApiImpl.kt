/*
 * Implements GisApi over the shared ApiClient. Each call runs its body inside BaseApi's withTry,
 * checks the HTTP status first and only then parses the body. Addresses go through
 * parseGetAddressResponse, and zone data through a new ZoneResolveParser.
 */
package com.jalberix.wialon.remote.gis

import com.google.gson.Gson
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData
import com.jalberix.wialon.remote.core.ApiClient
import com.jalberix.wialon.remote.core.ApiClient.Params
import com.jalberix.wialon.remote.core.BaseApi
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.item.parseGetAddressResponse
import com.jalberix.wialon.remote.parser.ZoneResolveParser

class GisApiImpl(private val client: ApiClient) : BaseApi(), GisApi {

    override fun getAddress(endpoint: String, params: Params): RemoteResponse<List<String>> = withTry {
        val response = client.callGet(endpoint, params)

        // A non-successful response goes to throwNetworkException before any parsing is attempted.
        if (!response.isSuccessful) {
            throwNetworkException(response)
        }

        parseGetAddressResponse(response)
    }

    /**
     * paramsJson is passed through unchanged as the "params" field, next to the service name and
     * the session id.
     */
    override fun getZoneData(apiUrl: String, paramsJson: String, sid: String): RemoteResponse<List<GeoFenceDetailsData>> = withTry {
        // Zone data is served by the Wialon ajax endpoint under the given base URL.
        val url = "$apiUrl/wialon/ajax.html"

        val params =
            Params()
        params.put("svc", "resource/get_zone_data")
        params.put("params", paramsJson)
        params.put("sid", sid)

        // Sent as POST, unlike getAddress, which uses GET.
        val response = client.callPost(url, params)

        if (!response.isSuccessful) {
            throwNetworkException(response)
        }

        val parser =
            ZoneResolveParser(Gson())
        parser.parse(response)
    }
}
