/*
 * Turns JSON HTTP response bodies into result objects: lists of Event, fuel events grouped by time
 * interval, a message string, or command templates. Every parser reads the body into a JSON tree
 * and first asks parseError for an error; if one is found, it returns that error wrapped in
 * RemoteResponse straight away. Otherwise it walks the "selector" node, hands each category
 * section to an extract function, and then maps the results through the mapper extensions. Each
 * extract function uses Gson to deserialize the array or object values of a section and ignores
 * the keys. Sections that are missing or of the wrong shape add nothing, so the caller gets an
 * empty result rather than an error.
 */
package com.jalberix.wialon.remote.events

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.repository.history.Interval
import com.jalberix.wialon.remote.commands.CommandTemplate
import com.jalberix.wialon.remote.commands.Field
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.mapper.toData
import com.jalberix.wialon.remote.mapper.toSpeedingData
import com.jalberix.wialon.remote.mapper.tripsToData
import com.jalberix.wialon.remote.model.Error
import com.jalberix.wialon.remote.model.FuelSensorSummary
import com.jalberix.wialon.remote.model.Lls
import com.jalberix.wialon.remote.model.Speeding
import com.jalberix.wialon.remote.model.Trip
import com.jalberix.wialon.remote.parser.parseError
import com.jalberix.wialon.remote.parser.toJsonTree

/**
 * Collects trips, then lls, then speedings into one flat list, in that order. For example, a
 * selector of {trips:{a:[t1,t2]}, speedings:{b:[s1]}} gives [t1, t2, s1], each item converted with
 * toData.
 */
fun parseLoadEventsResponse(response: okhttp3.Response): RemoteResponse<List<Event>> {
    val json = response.body?.toJsonTree()
    parseError(json)?.let { return RemoteResponse(it) }
    val result = mutableListOf<Event>()
    // Once parseError has returned null, the tree is expected to be present; a null tree would
    // throw at the !! here.
    json!!.let { root ->
        if (root.isJsonObject && root.asJsonObject.has("selector")) {
            root.asJsonObject["selector"].let { selectionJson ->
                if (selectionJson.isJsonObject) {
                    selectionJson.asJsonObject.let { selectionObject ->
                        if (selectionObject.has("trips")) {
                            selectionObject["trips"].let { tripsJson ->
                                if (tripsJson.isJsonObject) {
                                    extractTripsEvents(tripsJson.asJsonObject).map { it.toData() }
                                        .let { result.addAll(it) }
                                }
                            }
                        }
                        if (selectionObject.has("lls")) {
                            selectionObject["lls"].let { tripsJson ->
                                if (tripsJson.isJsonObject) {
                                    extractLlsEvents(tripsJson.asJsonObject).map { it.toData() }
                                        .let { result.addAll(it) }
                                }
                            }
                        }
                        if (selectionObject.has("speedings")) {
                            selectionObject["speedings"].let { tripsJson ->
                                if (tripsJson.isJsonObject) {
                                    extractSpeedingEvents(tripsJson.asJsonObject).map { it.toData() }
                                        .let { result.addAll(it) }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    return RemoteResponse(result)
}

/**
 * Reads only the trips section and ignores lls and speedings. It takes a nullable response, and a
 * null response yields a null tree.
 */
fun parseLoadTripsFor2Days(response: okhttp3.Response?): RemoteResponse<List<Event>> {
    val json = response?.body?.toJsonTree()
    parseError(json)?.let { return RemoteResponse(it) }
    val result = mutableListOf<Event>()
    json!!.let { root ->
        if (root.isJsonObject && root.asJsonObject.has("selector")) {
            root.asJsonObject["selector"].let { selectionJson ->
                if (selectionJson.isJsonObject) {
                    selectionJson.asJsonObject.let { selectionObject ->
                        if (selectionObject.has("trips")) {
                            selectionObject["trips"].let { tripsJson ->
                                if (tripsJson.isJsonObject) {
                                    extractTripsEvents(tripsJson.asJsonObject).map { it.toData() }
                                        .let { result.addAll(it) }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    return RemoteResponse(result)
}

/**
 * Walks the same path as parseLoadTripsFor2Days, but converts each Trip with toSpeedingData
 * instead of toData.
 */
fun parseTripsFasterThanSpeedLimit(response: okhttp3.Response?): RemoteResponse<List<Event>> {
    val json = response?.body?.toJsonTree()
    parseError(json)?.let { return RemoteResponse(it) }
    val result = mutableListOf<Event>()
    json!!.let { root ->
        if (root.isJsonObject && root.asJsonObject.has("selector")) {
            root.asJsonObject["selector"].let { selectionJson ->
                if (selectionJson.isJsonObject) {
                    selectionJson.asJsonObject.let { selectionObject ->
                        if (selectionObject.has("trips")) {
                            selectionObject["trips"].let { tripsJson ->
                                if (tripsJson.isJsonObject) {
                                    extractTripsEvents(tripsJson.asJsonObject).map { it.toSpeedingData() }
                                        .let { result.addAll(it) }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    return RemoteResponse(result)
}

/**
 * Here the selector is an array with one entry per interval. Each entry that has both tf and d
 * gives one pair, and entries without them are skipped.
 */
fun parseFuelByIntervals(response: okhttp3.Response?): RemoteResponse<List<Pair<Interval, List<Event>>>> {
    val json = response?.body?.toJsonTree()
    parseError(json)?.let { return RemoteResponse(it) }
    val result = mutableListOf<Pair<Interval, List<Event>>>()
    json!!.let { root ->
        if (root.isJsonObject && root.asJsonObject.has("selector")) {
            root.asJsonObject["selector"].let { selectionJson ->
                if (selectionJson.isJsonArray) {
                    selectionJson.asJsonArray.forEach { element ->
                        if (element.isJsonObject
                            && element.asJsonObject.has("tf")
                            && element.asJsonObject.has("d")
                        ) {
                            val d = element.asJsonObject["d"].asJsonObject
                            val tf = element.asJsonObject["tf"].asLong
                            val tt = element.asJsonObject["tt"].asLong
                            // Keeps the interval even when it has no fuel data, so an interval
                            // with no summary or no sensors appears paired with an empty list. For
                            // example,
                            // [{tf:100,tt:200,d:{summary:{sensors:{s1:{…}}}}},{tf:200,tt:300,d:{}}]
                            // gives [(100–200, events), (200–300, [])].
                            val interval = Interval(timeFrom = tf, timeTo = tt)
                            result.add(
                                interval to (
                                    if (d.has("summary")) {
                                        val summaryElement = d["summary"]
                                        if (summaryElement.asJsonObject.has("sensors")) {
                                            val sensors = summaryElement.asJsonObject["sensors"].asJsonObject
                                            // Converts the whole list of summaries at once with a
                                            // list-level toData, not item by item.
                                            extractFuelEvents(sensors).toData()
                                        } else {
                                            listOf<Event>()
                                        }
                                    } else {
                                        listOf<Event>()
                                    }
                                ))
                        }
                    }
                }
            }
        }
    }
    return RemoteResponse(result)
}

/**
 * Reads interval entries in the same shape as parseFuelByIntervals, but keeps only trips,
 * converted with the list-level tripsToData.
 */
fun parseTripsByDayInterval(response: okhttp3.Response?): RemoteResponse<List<Event>> {
    val json = response?.body?.toJsonTree()
    parseError(json)?.let { return RemoteResponse(it) }
    var result: List<Event> = listOf()
    json!!.let { root ->
        if (root.isJsonObject && root.asJsonObject.has("selector")) {
            root.asJsonObject["selector"].let { selectionJson ->
                if (selectionJson.isJsonArray) {
                    // Each interval entry replaces the result; the last matching one is returned
                    selectionJson.asJsonArray.forEach { element ->
                        if (element.isJsonObject
                            && element.asJsonObject.has("tf")
                            && element.asJsonObject.has("d")
                        ) {
                            val d = element.asJsonObject["d"].asJsonObject
                            if (d.has("trips")) {
                                d["trips"].asJsonObject.let { trips ->
                                    result = extractTripsEvents(trips).tripsToData()
                                }
                            } else {
                                // A matching entry that has no trips resets the result to empty.
                                // So if the last day has no trips, the trips from earlier days are
                                // cleared: [{tf,d:{trips:{…}}},{tf,d:{}}] returns [].
                                result = listOf()
                            }
                        }
                    }
                }
            }
        }
    }
    return RemoteResponse(result)
}

/**
 * Joins every array-valued entry of the section into one list of Trip, following the JsonObject's
 * entry order; the keys are dropped. A value that is not an array is skipped, so {a:[t1], b:5,
 * c:[t2]} gives [t1, t2].
 */
fun extractTripsEvents(tripsObject: JsonObject): List<Trip> {
    val result = mutableListOf<Trip>()
    tripsObject.entrySet().forEach {
        when {
            it.value.isJsonArray -> {
                // A new Gson instance is built for each matching entry; it keeps no state between
                // entries.
                val gson = Gson()
                result.addAll(gson.fromJson(it.value.asJsonArray, object : TypeToken<List<Trip>>() {}.type))
            }
        }
    }
    return result
}

/**
 * Uses the same joining rule as extractTripsEvents, with Lls as the element type.
 */
fun extractLlsEvents(llsObject: JsonObject): List<Lls> {
    val result = mutableListOf<Lls>()
    llsObject.entrySet().forEach {
        when {
            it.value.isJsonArray -> {
                val gson = Gson()
                result.addAll(gson.fromJson(it.value.asJsonArray, object : TypeToken<List<Lls>>() {}.type))
            }
        }
    }
    return result
}

/**
 * Unlike the other extract functions, this one expects each value to be a single object, and each
 * object becomes one FuelSensorSummary. Array or primitive values are skipped, so {s1:{…}, s2:{…}}
 * gives two summaries.
 */
fun extractFuelEvents(fuelObject: JsonObject): List<FuelSensorSummary> {
    val result = mutableListOf<FuelSensorSummary>()
    fuelObject.entrySet().forEach {
        when {
            it.value.isJsonObject -> {
                val gson = Gson()
                result.add(gson.fromJson(it.value.asJsonObject, object : TypeToken<FuelSensorSummary>() {}.type))
            }
        }
    }
    return result
}

/**
 * Uses the same joining rule as extractTripsEvents, with Speeding as the element type.
 */
fun extractSpeedingEvents(speedingObject: JsonObject): List<Speeding> {
    val result = mutableListOf<Speeding>()
    speedingObject.entrySet().forEach {
        when {
            it.value.isJsonArray -> {
                val gson = Gson()
                result.addAll(gson.fromJson(it.value.asJsonArray, object : TypeToken<List<Speeding>>() {}.type))
            }
        }
    }
    return result
}

/**
 * Returns the "messages" field read as a string. When the field is missing, or the root is not an
 * object, it returns a default Error rather than an empty value.
 */
fun parseMessagesResponse(response: okhttp3.Response): RemoteResponse<String> {
    response.body?.toJsonTree().let { json ->
        parseError(json)?.let { return RemoteResponse(it) }
        json!!.let {
            if (json.isJsonObject && json.asJsonObject.has("messages")) {
                val message = json.asJsonObject["messages"].asString
                return RemoteResponse(message)
            } else {
                return RemoteResponse(Error())
            }
        }
    }
}

/**
 * Expects a root object in which each key is a command name and each value is an object that may
 * hold a "props" array. The casts to JsonObject and JsonArray throw if the shapes differ.
 */
internal fun parseAvailableCommands(response: okhttp3.Response): RemoteResponse<List<CommandTemplate>> {
    val json = response.body?.toJsonTree()
    parseError(json)?.let { return RemoteResponse(it) }
    val result = mutableListOf<CommandTemplate>()
    val jsonObject = json!! as JsonObject
    jsonObject.entrySet().forEach { entry ->
        val commandTemplate = CommandTemplate(entry.key!!)
        val commandsObject = entry.value as JsonObject
        if (commandsObject.has("props")) {
            val props = (entry.value as JsonObject)["props"] as JsonArray
            val fields = mutableListOf<Field>()
            props.forEach { it ->
                if (it.isJsonObject && it.asJsonObject.has("type")) {
                    val validateObject = it.asJsonObject
                    val value = if (validateObject.has("value")) {
                        // Stores the options array as its raw JSON text, for example the string
                        // ["a","b"], and does not turn it into a list.
                        validateObject.getAsJsonArray("value").toString()
                    } else null
                    val label = if (validateObject.has("label")) validateObject["label"].asString else null
                    val type = if (validateObject.has("type")) validateObject["type"].asString else null
                    val title = if (validateObject.has("title")) validateObject["title"].asString else null
                    val defaultValue = if (validateObject.has("defaultValue")) validateObject["defaultValue"].asString else null
                    val validate = if (validateObject.has("validate")) validateObject["validate"].asString else null
                    // Limits are read as Double and maxLength as Int. A non-numeric value in any
                    // of these fields throws.
                    val min = if (validateObject.has("min")) validateObject["min"].asDouble else null
                    val max = if (validateObject.has("max")) validateObject["max"].asDouble else null
                    val maxLength = if (validateObject.has("maxLength")) validateObject["maxLength"].asInt else null
                    // "require" may come either as 0/1 or as a boolean
                    val require = if (validateObject.has("require")) {
                        try {
                            // A boolean true has no numeric form, so asInt falls back to parsing
                            // the text "true" and throws NumberFormatException, which the catch
                            // below handles. So 1 gives true, true gives true by way of the catch,
                            // and 0 or 2 give false.
                            validateObject["require"].asInt == 1
                        } catch (e: NumberFormatException) {
                            validateObject["require"].asBoolean
                        }
                    } else {
                        false
                    }
                    // Field takes its arguments by position, so this order has to match its
                    // constructor; value comes last.
                    fields.add(
                        Field(
                            label,
                            type,
                            title,
                            defaultValue,
                            validate,
                            min,
                            max,
                            maxLength,
                            require,
                            value
                        )
                    )
                }
            }
            // Adds the collected fields to the template's own mutable props list, after all props
            // have been read.
            commandTemplate.props.addAll(fields)
        }
        // Templates are added in the root object's key order.
        result.add(commandTemplate)
    }
    return RemoteResponse(result)
}
