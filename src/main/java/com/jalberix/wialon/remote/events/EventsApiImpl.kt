/*
 * Implements the events API by posting form fields to the server's ajax.html endpoint: a service
 * name, the caller's JSON parameters and the session id. Each public method runs its request
 * inside withTry and passes a non-success HTTP status to throwNetworkException before any body is
 * parsed. Otherwise the response goes to the matching parser.
 */
package com.jalberix.wialon.remote.events

import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.remote.core.ApiClient
import com.jalberix.wialon.remote.core.BaseApi
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.item.parseEventsResponse
import com.jalberix.wialon.remote.model.UnitEvent
import okhttp3.Response

class EventsApiImpl(private val client: ApiClient) : BaseApi(), EventsApi {

    override fun getPacketMessages(endpoint: String, paramsJson: String, sid: String): RemoteResponse<String> = withTry {
        val url = "$endpoint/wialon/ajax.html"
        val params = ApiClient.Params()
        params.put("svc", "messages/get_packed_messages")
        params.put("params", paramsJson)
        params.put("sid", sid)
        val response = client.callPost(url, params)
        if (!response.isSuccessful) {
            throwNetworkException(response)
        }
        // The body stays a packed string here; EventsService later decodes it into points with
        // MessagesParser.
        parseMessagesResponse(response)
    }

    override fun loadTripsFor2Days(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<Event>> = withTry {
        parseLoadTripsFor2Days(makeEventsLoadCall(endpoint, paramsJson, sid))
    }

    /**
     * Shared by loadTripsFor2Days; returns the raw response so the caller chooses the parser.
     */
    private fun makeEventsLoadCall(endpoint: String, paramsJson: String, sid: String): Response {
        val url = "$endpoint/wialon/ajax.html"
        val params = ApiClient.Params()
        params.put("svc", "/events/load")
        params.put("params", paramsJson)
        params.put("sid", sid)
        val response = client.callPost(url, params)
        if (!response.isSuccessful) {
            throwNetworkException(response)
        }
        return response
    }

    override fun getEvents(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<UnitEvent>> = withTry {
        val url = "$endpoint/wialon/ajax.html"
        val params = ApiClient.Params()
        // Service names are sent exactly as written, with or without a leading slash.
        params.put("svc", "/unit/get_events")
        params.put("params", paramsJson)
        params.put("sid", sid)
        val response = client.callPost(url, params)
        if (!response.isSuccessful) {
            throwNetworkException(response)
        }
        parseEventsResponse(response)
    }
}
