/*
 * Reads the numeric "error" field of an object reply; a nonzero code becomes an Error carrying the
 * "reason" text, and anything else gives null.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.JsonElement
import com.jalberix.wialon.remote.model.Error
import okhttp3.Response

/**
 * Helper file with utility methods, that provides functionality to parse Gson json elements
 */

fun parseError(je: JsonElement?): Error? {
    if (je == null || !je.isJsonObject)
        return null
    val jo = je.asJsonObject

    val code = jo.check("error") {
        it.asInt
    }

    // Zero, like a missing or JSON-null field, means success.
    if (code == null || code == 0) {
        return null
    }

    val message = jo.check("reason") {
        it.asString
    }

    return Error(code, message ?: "")
}

/**
 * A response without a body yields null.
 */
fun parseError(response: Response): Error? {
    return response.body?.run {
        parseError(toJsonTree())
    }
}
