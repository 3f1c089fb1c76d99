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

fun parseItem(
    gson: Gson,
    jo: JsonObject,
    hostUrl: String = "",
    unitId: Long? = null
): Item {
    return Item().apply {
        id = unitId ?: check(jo, "id") { it.asLong }
        resourceId = check(jo, "bact") { it.asLong }
        cls = check(jo, "cls") { it.asInt }
        uid = check(jo, "uid") { it.asString }
        name = check(jo, "nm") { it.asString }
        hardware = check(jo, "hw") { it.asLong }
        firstPhoneNumber = check(jo, "ph") { it.asString }
        secondPhoneNumber = check(jo, "ph2") { it.asString }
        iconUrl = check(jo, "uri") { hostUrl + it.asString }
        changeIconCounter = check(jo, "ugi") { it.asInt }
        userAccessLevel = check(jo, "uacl") { it.asLong }
        measureSystem = check(jo, "mu") { it.asInt }
        position = check(jo, "pos") { gson.fromJson(it, Position::class.java) }
        property = check(jo, "prp") { parseProperty(gson, it.asJsonObject) }
        unitIds = check(jo, "u") { parseGroupItemUnitIds(gson, it) }
        mileageCounter = check(jo, "cnm") { it.asLong }
        engineHoursCounter = check(jo, "cneh") { it.asLong }
        gprsCounter = check(jo, "cnkb") { it.asLong }
        sensors = check(jo, "sens") { parseSensors(gson, it.asJsonObject) }
        customFields = check(jo, "flds") { parseCustomProperty(gson, it.asJsonObject) }
        adminFields = check(jo, "aflds") { parseCustomProperty(gson, it.asJsonObject) }
        parameters = check(jo, "prms") { parseParameters(gson, it.asJsonObject) }
        commands = check(jo, "cmds") { parseCommands(gson, it) }
        mobileAppsModels = check(jo, "mapps") { parseMobileApps(gson, it.asJsonObject) }
        netConn = check(jo, "netconn") { it.asInt }
        lastMessage = check(jo, "lmsg") { gson.fromJson(it, MessageModel::class.java) }
    }
}

fun parseParameters(gson: Gson, jo: JsonObject): Map<String, String> {
    val map: Map<String, JsonElement> = gson.fromJson(jo, object : TypeToken<Map<String, JsonElement>>() {}.type)
    val parameters = mutableMapOf<String, String>()
    map.forEach {
        try {
            if (it.value.isJsonObject && (it.value.asJsonObject.has("v"))) {
                parameters[it.key] = it.value.asJsonObject.get("v").toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return parameters
}

fun parseCustomProperty(gson: Gson, jo: JsonObject): Map<Long, Pair<String, String>> {
    val map: Map<String, JsonObject> = gson.fromJson(jo, object : TypeToken<Map<String, JsonObject>>() {}.type)
    val parameters = mutableMapOf<Long, Pair<String, String>>()
    map.forEach {
        try {
            if (it.value.isJsonObject)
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
    return gson.fromJson(jo, object : TypeToken<Map<Long, Sensor>>() {}.type)
}

fun parseMobileApps(gson: Gson, jo: JsonObject): Map<Long, MobileAppModel> {
    return gson.fromJson(jo, object : TypeToken<Map<Long, MobileAppModel>>() {}.type)
}

fun parseMobileApp(ja: JsonArray): MobileAppModel? {
    try {
        val json = ja.asJsonArray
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

fun parseCommands(gson: Gson, je: JsonElement?): List<Command>? {
    return gson.fromJson(je, object : TypeToken<List<Command>>() {}.type)
}
