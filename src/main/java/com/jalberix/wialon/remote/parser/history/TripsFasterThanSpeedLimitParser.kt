/*
 * Extracts trips from a selector object and maps each one with toSpeedingData, giving a list of
 * Event in the order extractTripsEvents returns them, or the error from parseError. Any other body
 * shape, a missing trips key or a non-object trips value yields a successful empty list.
 */
package com.jalberix.wialon.remote.parser.history

import com.google.gson.JsonElement
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.events.extractTripsEvents
import com.jalberix.wialon.remote.mapper.toSpeedingData
import com.jalberix.wialon.remote.parser.ResponseParser
import com.jalberix.wialon.remote.parser.parseError

internal class TripsFasterThanSpeedLimitParser : ResponseParser<List<Event>>() {

    override fun parse(je: JsonElement?): RemoteResponse<List<Event>> {
        val responseError = parseError(je)
        return if (responseError != null) {
            RemoteResponse(responseError)
        } else {
            val data: MutableList<Event> = mutableListOf()
            // je must be non-null once parseError reports no error; otherwise the non-null
            // assertion throws.
            if (je!!.isJsonObject && je.asJsonObject.has(SELECTOR)) {
                if (je.asJsonObject.get(SELECTOR).isJsonObject) {
                    val selectorObject = je.asJsonObject.get(SELECTOR).asJsonObject
                    if (selectorObject.has(TRIPS)) {
                        if (selectorObject.get(TRIPS).isJsonObject) {
                            selectorObject.get(TRIPS).asJsonObject.let { tripsJson ->
                                extractTripsEvents(tripsJson).let { trips ->
                                    val dataEvents = trips.map { it.toSpeedingData() }
                                    data.addAll(dataEvents)
                                }
                            }
                        }
                    }
                }
            }
            RemoteResponse(data)
        }
    }

    companion object {
        private const val SELECTOR = "selector"
        private const val TRIPS = "trips"
    }

}
