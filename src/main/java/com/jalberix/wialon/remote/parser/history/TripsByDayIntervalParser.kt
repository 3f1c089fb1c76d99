/*
 * Reads trip events from a selector array of interval objects and returns them as one list of
 * Event, or the error found by parseError. Each entry that is an object with tf and d replaces the
 * current result. The returned list therefore reflects only the last such entry: its trips
 * converted by tripsToData, or an empty list when that entry's d has no trips key.
 */
package com.jalberix.wialon.remote.parser.history

import com.google.gson.JsonElement
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.events.extractTripsEvents
import com.jalberix.wialon.remote.mapper.tripsToData
import com.jalberix.wialon.remote.parser.ResponseParser
import com.jalberix.wialon.remote.parser.parseError

internal class TripsByDayIntervalParser : ResponseParser<List<Event>>() {

    override fun parse(je: JsonElement?): RemoteResponse<List<Event>> {
        val responseError = parseError(je)
        return if (responseError != null) {
            RemoteResponse(responseError)
        } else {
            // Starts empty, so a body with no qualifying entries returns a successful empty list.
            var data: List<Event> = emptyList()
            if (je!!.isJsonObject && je.asJsonObject.has(SELECTOR)) {
                if (je.asJsonObject.get(SELECTOR).isJsonArray) {
                    je.asJsonObject.get(SELECTOR).asJsonArray
                        .forEach { jsonElement ->
                            if (jsonElement.isJsonObject
                                && jsonElement.asJsonObject.has(TIME_FROM)
                                && jsonElement.asJsonObject.has(DATA)
                            ) {
                                val dataObject = jsonElement.asJsonObject.get(DATA).asJsonObject
                                if (dataObject.has(TRIPS)) {
                                    // The trips value must be a JSON object here; any other shape
                                    // makes asJsonObject throw.
                                    dataObject.get(TRIPS).asJsonObject.let { tripsJson ->
                                        data = extractTripsEvents(tripsJson).tripsToData()
                                    }
                                } else {
                                    data = emptyList()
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
        private const val TIME_FROM = "tf"
        private const val DATA = "d"
        private const val TRIPS = "trips"
    }

}
