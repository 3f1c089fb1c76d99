/*
 * Performs geofence requests by posting form params (svc, params, sid) to the endpoint's
 * /wialon/ajax.html and parsing each reply with a matching parser. Every public method runs inside
 * withTry and sends a non-successful HTTP status to throwNetworkException before parsing. Update
 * and delete share resource/update_zone, listing uses core/search_items through loadItems,
 * subscribing uses core/update_data_flags, and details use resource/get_zone_data. parseZone turns
 * an update_zone reply into a GeoFence.
 */
package com.jalberix.wialon.remote.geofence

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData
import com.jalberix.wialon.remote.core.ApiClient
import com.jalberix.wialon.remote.core.BaseApi
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.item.parseGeoFenceResponse
import com.jalberix.wialon.remote.model.Error
import com.jalberix.wialon.remote.parser.ErrorParser
import com.jalberix.wialon.remote.parser.ResourceParser
import com.jalberix.wialon.remote.parser.ZoneResolveParser
import com.jalberix.wialon.remote.parser.toJsonTree
import okhttp3.Response

class GeoFenceApiImpl(private val client: ApiClient) : BaseApi(), GeoFenceApi {

    override fun update(endpoint: String, paramsJson: String, resourceId: Long, sid: String): RemoteResponse<GeoFence?> {
        return withTry {
            val url: String = endpoint + "/wialon/ajax.html"
            val queryParams = ApiClient.Params()
            queryParams.put("svc", "resource/update_zone")
            queryParams.put("params", paramsJson)
            queryParams.put("sid", sid)

            val response = client.callPost(url, queryParams)
            if (!response.isSuccessful) {
                throwNetworkException(response)
            }

            // parseZone stamps the passed resourceId onto the result.
            parseZone(response.body?.toJsonTree(), resourceId)
        }
    }

    override fun delete(endpoint: String, paramsJson: String, resourceId: Long, sid: String): RemoteResponse<Unit> {
        return withTry {
            val url: String = endpoint + "/wialon/ajax.html"
            val queryParams = ApiClient.Params()
            // This is the same resource/update_zone service that update uses; only paramsJson
            // differs, and the reply is only checked for an error by ErrorParser.
            queryParams.put("svc", "resource/update_zone")
            queryParams.put("params", paramsJson)
            queryParams.put("sid", sid)

            val response = client.callPost(url, queryParams)
            if (!response.isSuccessful) {
                throwNetworkException(response)
            }

            ErrorParser(Gson()).parse(response)
        }
    }

    override fun getGeoFences(
        resourceId: Long,
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<GeoFence>> {
        return withTry {
            // loadItems returns the raw response, so the status check happens here.
            val response = loadItems(endpoint, paramsJson, sid)
            if (!response.isSuccessful) {
                throwNetworkException(response)
            }

            parseGeoFenceResponse(resourceId, response)
        }
    }

    override fun subscribeToGeoFences(
        resourceId: Long,
        apiUrl: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<ResourceData> {
        return withTry {
            val url: String = apiUrl + "/wialon/ajax.html"
            val queryParams = ApiClient.Params()
            queryParams.put("svc", "core/update_data_flags")
            queryParams.put("params", paramsJson)
            queryParams.put("sid", sid)

            val response = client.callPost(url, queryParams)
            if (!response.isSuccessful) {
                throwNetworkException(response)
            }

            // A fresh Gson and ResourceParser are built on each call, carrying the requested
            // resourceId.
            ResourceParser(Gson(), resourceId)
                .parse(response)
        }
    }

    override fun getGeoFenceDetails(
        apiUrl: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<GeoFenceDetailsData>> {
        return withTry {
            val url: String = apiUrl + "/wialon/ajax.html"
            val queryParams = ApiClient.Params()
            queryParams.put("svc", "resource/get_zone_data")
            queryParams.put("params", paramsJson)
            queryParams.put("sid", sid)

            val response = client.callPost(url, queryParams)
            if (!response.isSuccessful) {
                throwNetworkException(response)
            }

            ZoneResolveParser(Gson())
                .parse(response)
        }
    }

    /**
     * Builds and sends the core/search_items request. Unlike the public methods, it neither wraps
     * the call in withTry nor checks the status, so both are left to the caller.
     */
    private fun loadItems(endpoint: String, paramsJson: String, sid: String): Response {
        val url: String = endpoint + "/wialon/ajax.html"
        val queryParams = ApiClient.Params()
        queryParams.put("svc", "core/search_items")
        queryParams.put("params", paramsJson)
        queryParams.put("sid", sid)

        return client.callPost(url, queryParams)
    }
}

/**
 * Reads an update_zone reply shaped as the array [id, zoneObject]. Null input, an object and any
 * other non-array give Error(), and so does an array whose second element is not an object or
 * lacks an id. The fence id is taken from the first element; the object's own id is only checked
 * for presence.
 */
fun parseZone(je: JsonElement?, resourceId: Long): RemoteResponse<GeoFence> {
    return when {
        // This is true when je is null or a JSON object, so both end as Error before the array
        // branch.
        je?.isJsonObject != false -> RemoteResponse(
            Error()
        )
        je is JsonArray -> {
            if (
                je[0]?.asLong != null &&
                je[1]?.isJsonObject == true &&
                je[1].asJsonObject?.has("id") == true
            ) {

                // The b object is required, since the !! throws without it. Its min, max and
                // centre coordinates fill GeoFenceRect in that order.
                val boundaries = je[1]?.asJsonObject?.get("b")?.asJsonObject!!.let {
                    GeoFenceRect(
                        it["min_x"].asDouble,
                        it["min_y"].asDouble,
                        it["max_x"].asDouble,
                        it["max_y"].asDouble,
                        it["cen_x"].asDouble,
                        it["cen_y"].asDouble
                    )
                }

                // Example: [7, {"id":7,"n":"Yard","d":"","t":3,"b":{...}}] becomes id 7, name Yard
                // and type 3, with icon "" because it is absent. The n, d and t fields are
                // required.
                val geoFence = GeoFence(
                    id = je[0].asLong,
                    name = je[1].asJsonObject["n"].asString,
                    icon = if (je[1].asJsonObject.has("icon"))
                        je[1].asJsonObject["icon"].asString
                    else ""
                    ,
                    description = je[1].asJsonObject["d"].asString,
                    bound = boundaries,
                    type = je[1].asJsonObject["t"].asInt,
                    resourceId = resourceId
                )
                RemoteResponse(geoFence)
            } else
                RemoteResponse(Error())
        }
        else -> RemoteResponse(
            Error()
        )
    }
}
