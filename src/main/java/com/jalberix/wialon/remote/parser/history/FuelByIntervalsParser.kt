/*
 * Parses a response whose selector array holds per-interval objects into pairs of an Interval and
 * the fuel events found in that interval's summary. Entries that are not objects or lack tf or d
 * are skipped. A missing summary or lls block gives an interval with an empty event list, so each
 * kept entry contributes exactly one pair, in array order.
 */
package com.jalberix.wialon.remote.parser.history

import com.google.gson.JsonElement
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.repository.history.Interval
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.events.extractFuelEvents
import com.jalberix.wialon.remote.mapper.toData
import com.jalberix.wialon.remote.parser.ResponseParser
import com.jalberix.wialon.remote.parser.parseError

internal class FuelByIntervalsParser : ResponseParser<List<Pair<Interval, List<Event>>>>() {

	override fun parse(je: JsonElement?): RemoteResponse<List<Pair<Interval, List<Event>>>> {
		val responseError = parseError(je)
		return if (responseError != null) {
			RemoteResponse(responseError)
		} else {
			val data = mutableListOf<Pair<Interval, List<Event>>>()
			// A body that is not an object, or has no selector array, produces a successful empty
			// list rather than an error.
			if (je!!.isJsonObject && je.asJsonObject.has(SELECTOR)) {
				if (je.asJsonObject.get(SELECTOR).isJsonArray) {
					je.asJsonObject.get(SELECTOR).asJsonArray
						.forEach { jsonElement ->
							if (jsonElement.isJsonObject
								&& jsonElement.asJsonObject.has(TIME_FROM)
								&& jsonElement.asJsonObject.has(DATA)
							) {
								val responseData = jsonElement.asJsonObject.get(DATA).asJsonObject
								val interval = Interval(
									timeFrom = jsonElement.asJsonObject.get(TIME_FROM).asLong,
									timeTo = jsonElement.asJsonObject.get(TIME_TO).asLong
								)

								val eventsList: List<Event> =
									if (responseData.has(SUMMARY) &&
										responseData.get(SUMMARY).asJsonObject.has(LLS)
									) {
										// The lls object goes through extractFuelEvents and the
										// result is converted with toData to become this
										// interval's event list.
										responseData
											.get(SUMMARY).asJsonObject
											.get(LLS).asJsonObject.let { extractFuelEvents(it).toData() }

									} else emptyList()

								data.add(Pair(interval, eventsList))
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
		private const val TIME_TO = "tt"
		private const val DATA = "d"
		private const val SUMMARY = "summary"
		private const val LLS = "lls"
	}

}
