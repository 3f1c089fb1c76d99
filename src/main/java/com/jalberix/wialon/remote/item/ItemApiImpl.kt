/*
 * Implements the item calls by posting form parameters to the server's ajax endpoint. Each method
 * appends /wialon/ajax.html to the base address, puts the service name, the caller's JSON string
 * and the session id into ApiClient.Params, and sends them through the shared client. A
 * non-success HTTP status goes to throwNetworkException before any parsing, and the whole call
 * runs inside withTry. Unit, group, resource and template lookups all reuse loadItems, so they
 * differ only in the caller's JSON and in the parser that reads the body. Event polling is the one
 * GET request.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.Gson
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.core.ApiClient
import com.jalberix.wialon.remote.core.BaseApi
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.model.NotificationTemplate
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel
import com.jalberix.wialon.remote.parser.ErrorParser
import com.jalberix.wialon.remote.parser.UpdateSessionItemsParser
import okhttp3.Response

/**
 * Keeps no state of its own besides the client; each call builds its own params and parser.
 */
class ItemApiImpl(private val client: ApiClient) : BaseApi(), ItemApi {

    override fun loadHardwareType(endpoint: String, paramsJson: String, sid: String): RemoteResponse<String> {
        return withTry {
            // For a base address E the request goes to E/wialon/ajax.html, so a base ending in a
            // slash would give a double slash in the path.
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "core/get_hw_types")
                put("params", paramsJson)
                put("sid", sid)
            }
            val response = client.callPost(url, params)
            // The status is checked before parsing, so an error page body never reaches the
            // hardware-type parser.
            if (!response.isSuccessful) throwNetworkException(response)
            parseHwResponse(response)
        }
    }

    /**
     * Identical to loadAllGroups and getResources: which items come back is decided only by
     * paramsJson, not by the method chosen.
     */
    override fun loadAllUnits(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<Item>> {
        return withTry {
            val response = loadItems(endpoint, paramsJson, sid)
            if (!response.isSuccessful) throwNetworkException(response)
            parseLoadItemsResponse(response, endpoint)
        }
    }

    override fun loadAllGroups(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<Item>> {
        return withTry {
            val response = loadItems(endpoint, paramsJson, sid)
            if (!response.isSuccessful) throwNetworkException(response)
            parseLoadItemsResponse(response, endpoint)
        }
    }

    override fun getResources(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<Item>> {
        return withTry {
            val response = loadItems(endpoint, paramsJson, sid)
            if (!response.isSuccessful) throwNetworkException(response)
            parseLoadItemsResponse(response, endpoint)
        }
    }

    override fun getReportTemplates(
        resourceId: Long,
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<ReportTemplateModel>> {
        return withTry {
            // Uses the same item search as the unit loaders. resourceId is given only to the
            // parser and is not sent in the request, so the request itself is chosen wholly by
            // paramsJson.
            val response = loadItems(endpoint, paramsJson, sid)
            if (!response.isSuccessful) throwNetworkException(response)
            parseReportTemplatesResponse(resourceId, response)
        }
    }

    override fun getNotificationTemplates(
        resourceId: Long,
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<NotificationTemplate>> {
        return withTry {
            // Same pattern as report templates: one item search, with resourceId passed only to
            // the notification parser.
            val response = loadItems(endpoint, paramsJson, sid)
            if (!response.isSuccessful) throwNetworkException(response)
            parseNotificationTemplatesResponse(resourceId, response)
        }
    }

    /**
     * Returns the raw response without checking its status; every caller does that check itself
     * before parsing.
     */
    private fun loadItems(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): Response {
        val url = "$endpoint/wialon/ajax.html"
        val params = ApiClient.Params().apply {
            put("svc", "core/search_items")
            put("params", paramsJson)
            put("sid", sid)
        }
        return client.callPost(url, params)
    }

    /**
     * The parser's result is cast to the typed response. Because generics are erased at runtime, a
     * mismatch would only show up when the map's entries are read, not at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun updateSessionItems(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<Map<ItemType, List<Item>>> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "core/update_data_flags")
                put("params", paramsJson)
                put("sid", sid)
            }
            val response = client.callPost(url, params)
            if (!response.isSuccessful) throwNetworkException(response)
            // A new Gson and parser are made per call, with the base address handed to the parser.
            UpdateSessionItemsParser(Gson(), endpoint).parse(response) as RemoteResponse<Map<ItemType, List<Item>>>
        }
    }

    override fun loadAvlEvent(endpoint: String, sid: String): RemoteResponse<ItemEventsResponse> {
        return withTry {
            // Event polling uses its own path rather than ajax.html, and a GET with just the
            // session id, so no service name or JSON is sent.
            val url = "$endpoint/avl_evts"
            val params = ApiClient.Params().apply {
                put("sid", sid)
            }
            val response = client.callGet(url, params)
            if (!response.isSuccessful) throwNetworkException(response)
            parseAvlEventsResponse(response)
        }
    }

    override fun setUpdateUnits(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "/events/update_units")
                put("params", paramsJson)
                put("sid", sid)
            }
            val response = client.callPost(url, params)
            if (!response.isSuccessful) throwNetworkException(response)
            // Only the error check of the reply matters here, so ErrorParser's result becomes the
            // Unit response.
            ErrorParser(Gson()).parse(response)
        }
    }

    override fun loadCheckUpdates(endpoint: String, paramsJson: String, sid: String): RemoteResponse<UnitsStateResponse> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                // Unlike setUpdateUnits, this call returns a body, which is read as a
                // UnitsStateResponse.
                put("svc", "/events/check_updates")
                put("params", paramsJson)
                put("sid", sid)
            }
            val response = client.callPost(url, params)
            if (!response.isSuccessful) throwNetworkException(response)
            parseUnitStateResponse(response)
        }
    }

    override fun updateCustomProperty(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "item/update_custom_property")
                put("params", paramsJson)
                put("sid", sid)
            }
            val response = client.callPost(url, params)
            if (!response.isSuccessful) throwNetworkException(response)
            // As in setUpdateUnits, the reply is read only for a server error.
            ErrorParser(Gson()).parse(response)
        }
    }

    /**
     * apiUrl plays the same role as endpoint elsewhere: it is the base address that ajax.html is
     * appended to.
     */
    override fun updateGeofence(apiUrl: String, paramsJson: String, sid: String): RemoteResponse<Unit> {
        return withTry {
            val url = "$apiUrl/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "resource/update_zone")
                put("params", paramsJson)
                put("sid", sid)
            }
            val response = client.callPost(url, params)
            if (!response.isSuccessful) throwNetworkException(response)
            ErrorParser(Gson()).parse(response)
        }
    }
}
