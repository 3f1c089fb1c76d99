package com.jalberix.wialon.remote.parser

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.ResponseBody

/**
 *  Package contains parsers for serialized data received from Wialon Remote Api
 */

/**
 * Reads the response body and parses it as a JsonElement.*/
fun ResponseBody.toJsonTree(): JsonElement {
    // string() reads the whole body in one go, so the body cannot be read again after this call.
    val str = string()
    return JsonParser().parse(str)
}

/**
 * Returns null when the key is absent or holds JSON null; otherwise returns whatever the converter
 * produces.
 */
fun <T> JsonObject.check(key: String, to: (JsonElement) -> T): T? {
    if (!has(key) || get(key).isJsonNull)
        return null
    return to(get(key))
}

fun JsonObject.checkIntBool(key: String): Int? {
    if (!has(key) || get(key).isJsonNull)
        return null
    // Any number other than 0 or 1, and any non-numeric string, collapses to 0 rather than
    // failing.
    return try {
        val value = get(key).asInt
        if (value != 1 && value != 0) 0 else value
    } catch (e: NumberFormatException) {
        0
    }
}

fun JsonObject.checkInt(key: String): Int? {
    if (!has(key) || get(key).isJsonNull)
        return null
    return try {
        get(key).asInt
    } catch (e: NumberFormatException) {
        0
    }
}
