/*
 * Builds Property objects from account property JSON. parseProperty copies known keys into a new
 * Property through the check helpers. Several keys hold JSON text inside a string, which the
 * private Gson helpers decode; on any exception they return placeholder values instead of
 * throwing. parseMessagesProperty reads a two-element array, an id and a message object, into at
 * most one UserMessageModel.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.data.model.MessageContents
import com.jalberix.wialon.data.model.UserMessageModel
import com.jalberix.wialon.remote.model.Property

fun parseProperty(gson: Gson, jo: JsonObject) = Property().apply {
    container@ run {
        gprsDuration = jo.check("mu_gprs_durr") { it.asLong }
        // Settings
        mapLayer = jo.checkInt("m_ml")
        imageRotation = jo.checkIntBool("img_rot")
        showDirection = jo.checkInt("muf")
        ringtoneId = jo.checkInt("m_rt")
        timeZone = jo.checkInt("tz")
        monitoringMode = jo.checkIntBool("m_mm")
        unitIcons = jo.checkIntBool("m_ui")
        unitNames = jo.checkIntBool("m_un")
        groupUnits = jo.checkIntBool("m_gu")
        trafficLayer = jo.checkIntBool("m_mt")
        geofences = jo.checkIntBool("m_ge")
        geofenceInsteadAddress = jo.checkIntBool("m_gia")
        // The id string is decoded, then duplicates are dropped: "[3,3,7]" gives [3,7]. If
        // decoding fails the result is [0].
        mobileMonitoringUnitIds = jo.check("m_monu") { parseMonitoringIds(gson, it).distinct() }
        hostingMonitoringUnitIds = jo.check("monu") { parseMonitoringIds(gson, it).distinct() }
        // Only the "add" list of an object such as {"add":[4,9]} is kept, here [4,9].
        hostingMonitoringUnitsCreatedIds = jo.check("mon_units_update") { parseMonitoringUnitsCreatedIds(gson, it) }
        mobileMonitoringGroupIds = jo.check("m_mongr") { parseGroupIds(gson, it) }
        hostingMonitoringGroupIds = jo.check("mongr") { parseGroupIds(gson, it) }
        email = jo.check("email") { e -> e.asString }
        addressFormat = jo.check("us_addr_fmt") { e -> e.asString }
        // MapZones
        mapZonesOld = jo.check("zlst") { e -> e.asString }
        mapZones = jo.check("znsvlist") { e -> e.asString }
        znsn = jo.check("znsn") { e -> e.asString }
        zlg = jo.check("zlg") { e -> e.asString }
        moveDuration = jo.check("mu_move_durr") { e -> e.asLong }
    }
}

fun parseMessagesProperty(ja: JsonArray): Property {
    val property = Property()
    val list = ArrayList<UserMessageModel>()
    // Index 0 is the id given to the message; index 1 is either a message object or JSON null.
    val requiredId = ja[0]?.asInt
    val jsob = ja[1]

    if (jsob != null && jsob.isJsonObject) {
        if (jsob.asJsonObject.has("id")) {
            // "d" is itself JSON text; its "body" becomes the message contents, and a single space
            // stands in when it has none.
            val d = jsob.asJsonObject.get("d").asString
            val h = jsob.asJsonObject.get("h").asString
            val t = jsob.asJsonObject.get("t").asLong
            val idM = jsob.asJsonObject.get("id").asInt
            val bjob = JsonParser().parse(d)
            val body = if (bjob.asJsonObject.has("body")) bjob.asJsonObject.get("body").asString else " "
            list.add(UserMessageModel(requiredId, t, MessageContents(body), h, "", false))
        }
    }
    // A JSON null message yields a placeholder entry with time 0 and null contents. An object
    // without "id" adds nothing, leaving the list empty.
    if (ja[1].isJsonNull || ja[1] == null) {
        list.add(UserMessageModel(requiredId, 0L, null, "", "", false))
    }

    property.userMessages = list
    return property
}

/**
 * A string such as {"5":[1,2]} maps key 5 to [1,2]. On any failure the result is {0:[0]}, not an
 * empty map.
 */
private fun parseGroupIds(gson: Gson, je: JsonElement): Map<Long, List<Long>> {
    return try {
        gson.fromJson<Map<Long, List<Long>>>(je.asString, object : TypeToken<Map<Long, List<Long>>>() {}.type)
    } catch (e: Exception) {
        mapOf(Pair<Long,List<Long>>(0, listOf(0)))
    }
}

/**
 * Decodes a JSON array held in a string. Any failure gives [0].
 */
private fun parseMonitoringIds(gson: Gson, je: JsonElement): List<Long> {
    return try {
        gson.fromJson<List<Long>>(je.asString, object : TypeToken<List<Long>>() {}.type)
    } catch (e: Exception) {
        listOf(0)
    }
}

private fun parseMonitoringUnitsCreatedIds(gson: Gson, je: JsonElement): List<Long> {
    return try {
        val map = gson.fromJson<Map<String, List<Long>>>(je.asString, object : TypeToken<Map<String, List<Long>>>() {}.type)
        // A present "add" key with a JSON null value also yields an empty list.
        if (map.containsKey("add")) { map["add"] ?: emptyList() } else { emptyList() }
    } catch (e: Exception) {
        emptyList()
    }
}
