/*
 * Declares the three POST calls the events layer makes, each taking a server endpoint, a JSON
 * parameter string and a session id.
 */
package com.jalberix.wialon.remote.events

import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.model.UnitEvent

interface EventsApi {

    fun getEvents(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<UnitEvent>>

    fun getPacketMessages(endpoint: String, paramsJson: String, sid: String): RemoteResponse<String>

    fun loadTripsFor2Days(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<Event>>
}
