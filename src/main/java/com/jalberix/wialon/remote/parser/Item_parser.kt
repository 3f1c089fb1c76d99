/*
 * Builds an Item from a JsonObject with short keys, reading each field through jo.check with a
 * lambda that converts the matching element. Scalar fields convert inline, and nested objects and
 * arrays go to the helper parsers below. The helpers use Gson with TypeToken so that generic maps
 * and lists keep their element types. parseParameters and parseCustomProperty work entry by entry,
 * so one malformed entry is printed and skipped rather than ending the whole map.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.remote.model.Command
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.model.MessageModel
import com.jalberix.wialon.remote.model.MobileAppModel
import com.jalberix.wialon.remote.model.Position
import com.jalberix.wialon.remote.model.Property
import com.jalberix.wialon.remote.model.Sensor

/**
 * A non-null unitId replaces the "id" value. hostUrl is prefixed to "uri", so hostUrl "H" and uri
 * "/a.png" give "H/a.png", and the default empty hostUrl leaves the raw path.
 */
fun Gson.parseItem(
    jo: JsonObject,
    hostUrl: String = "",
    unitId: Long? = null
): Item {
    // Inside apply, this is the Item, so the receiver Gson is captured here for the nested
    // parsers.
    val gson = this
    return Item().apply {
        id = unitId ?: jo.check("id") { it.asLong }
        resourceId = jo.check("bact") { it.asLong }
        cls = jo.check("cls") { it.asInt }
        uid = jo.check("uid") { it.asString }
        name = jo.check("nm") { it.asString }
        hardware = jo.check("hw") { it.asLong }
        firstPhoneNumber = jo.check("ph") { it.asString }
        secondPhoneNumber = jo.check("ph2") { it.asString }
        iconUrl = jo.check("uri") { hostUrl + it.asString }
        changeIconCounter = jo.check("ugi") { it.asInt }
        userAccessLevel = jo.check("uacl") { it.asLong }
        measureSystem = jo.check("mu") { it.asInt }
        position = jo.check("pos") { gson.fromJson(it, Position::class.java) }
        property = jo.check("prp") { parseProperty(gson, it.asJsonObject) }
        unitIds = jo.check("u") { parseGroupItemUnitIds(gson, it) }
        mileageCounter = jo.check("cnm") { it.asLong }
        engineHoursCounter = jo.check("cneh") { it.asLong }
        gprsCounter = jo.check("cnkb") { it.asLong }
        sensors = jo.check("sens") { parseSensors(gson, it.asJsonObject) }
        customFields = jo.check("flds") { parseCustomProperty(gson, it.asJsonObject) }
        adminFields = jo.check("aflds") { parseCustomProperty(gson, it.asJsonObject) }
        parameters = jo.check("prms") { parseParameters(gson, it.asJsonObject) }
        commands = jo.check("cmds") { parseCommands(gson, it) }
        mobileAppsModels = jo.check("mapps") { parseMobileApps(gson, it.asJsonObject) }
        netConn = jo.check("netconn") { it.asInt }
        lastMessage = jo.check("lmsg") { gson.fromJson(it, MessageModel::class.java) }
    }
}

fun parseParameters(gson: Gson, jo: JsonObject): Map<String, String> {
    // Values are kept as raw JsonElement so entries of mixed shapes still deserialize, and only
    // object entries holding "v" are copied.
    val map: Map<String, JsonElement> = gson.fromJson(jo, object : TypeToken<Map<String, JsonElement>>() {}.type)
    val parameters = mutableMapOf<String, String>()
    map.forEach {
        try {
            if (it.value.isJsonObject && (it.value.asJsonObject.has("v"))) {
                // toString returns JSON text, so {"v":5} gives "5" but {"v":"abc"} gives the
                // quoted "\"abc\"".
                parameters[it.key] = it.value.asJsonObject.get("v").toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return parameters
}

fun parseCustomProperty(gson: Gson, jo: JsonObject): Map<Long, Pair<String, String>> {
    // The result is keyed by the inner "id", not the outer key, so two entries with the same id
    // leave only the later one.
    val map: Map<String, JsonObject> = gson.fromJson(jo, object : TypeToken<Map<String, JsonObject>>() {}.type)
    val parameters = mutableMapOf<Long, Pair<String, String>>()
    map.forEach {
        try {
            if (it.value.isJsonObject)
                // An entry missing any of n, v or id is dropped silently, while a non-primitive n
                // or v throws in asString and is caught below.
                if (it.value.asJsonObject.has("n") && it.value.asJsonObject.has("v") && it.value.asJsonObject.has("id")) {
                    val id = it.value.asJsonObject.get("id").asLong
                    val n = it.value.asJsonObject.get("n").asString
                    val v = it.value.asJsonObject.get("v").asString
                    parameters[id] = n to v
                }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return parameters
}

fun parseSensors(gson: Gson, jo: JsonObject): Map<Long, Sensor> {
    // Gson turns each object key into a Long, and a non-numeric key throws here, since nothing
    // catches it.
    return gson.fromJson(jo, object : TypeToken<Map<Long, Sensor>>() {}.type)
}

fun parseMobileApps(gson: Gson, jo: JsonObject): Map<Long, MobileAppModel> {
    return gson.fromJson(jo, object : TypeToken<Map<Long, MobileAppModel>>() {}.type)
}

fun parseMobileApp(ja: JsonArray): MobileAppModel? {
    try {
        val json = ja.asJsonArray
        // A non-null second element gives MobileAppModel(null), and otherwise the first element is
        // read as a Long. An array shorter than two elements or a non-numeric first element
        // throws, and the function returns null.
        return if (!json[1].isJsonNull) {
            MobileAppModel(null)
        } else {
            MobileAppModel(json[0].asLong)
        }
    } catch (e: Exception) {
        return null
    }
}

private fun parseGroupItemUnitIds(gson: Gson, je: JsonElement): List<Long> {
    return gson.fromJson(je, object : TypeToken<List<Long>>() {}.type)
}

/**
 * A null je makes Gson return null, which is why the return type is nullable.
 */
fun parseCommands(gson: Gson, je: JsonElement?): List<Command>? {
    return gson.fromJson(je, object : TypeToken<List<Command>>() {}.type)
}
