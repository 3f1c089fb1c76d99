/*
 * Turns a JSON array of state objects into a UnitState. Elements carrying a "trips" object are
 * mapped to a Trip through Gson, and elements carrying an "ignition" object are reduced to a
 * nullable Boolean by parseIgnition. Both values start as null, and a later element overwrites an
 * earlier one of the same kind.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.remote.model.Trip
import com.jalberix.wialon.remote.model.UnitState

internal fun parseUnitState(gson: Gson, ja: JsonArray): UnitState {
    var trip: Trip? = null
    var ignition: Boolean? = null
    ja.forEach { je ->
        if (je.isJsonObject) {
            val jo = je.asJsonObject
            // The else-if means an element holding both keys contributes only its trips.
            if (jo.has("trips") && jo["trips"].isJsonObject) {
                trip = parseTrips(gson, jo["trips"].asJsonObject)
            } else if (jo.has("ignition") && jo["ignition"].isJsonObject) {
                ignition = parseIgnition(jo["ignition"].asJsonObject)
            }
        }
    }
    return UnitState().let {
        it.trip = trip
        it.ignition = ignition
        return@let it
    }
}

private fun parseTrips(gson: Gson, jo: JsonObject): Trip {
    val type = object : TypeToken<Trip>() {}.type
    val trip: Trip = gson.fromJson(jo, type)
    return trip
}

private fun parseIgnition(jo: JsonObject): Boolean? {
    // Keys are ordered numerically, so a non-numeric key throws NumberFormatException. Keys "10"
    // and "9" order as 9, 10 rather than by text.
    val entries = jo.entrySet()
        .sortedWith { entry, entry2 -> entry.key.toLong().compareTo(entry2.key.toLong()) }

    // Returns on the first entry that has a "value", so only the lowest key counts. For example,
    // {"5":{"value":0},"2":{"value":3}} yields true from key 2, and 0.0 would give false.
    entries.forEach { entry ->
        if (entry.value.isJsonObject && entry.value.asJsonObject.has("value")) {
            val value = entry.value.asJsonObject["value"]
            // -348201.3876 is the sentinel for a missing sensor value
            return if (value.asDouble != -348201.3876) entry.value.asJsonObject["value"].asDouble != 0.0 else null
        }
    }

    return null
}
