package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.remote.model.Features

/**
 * Helper file with utility methods, that provides functionality to parse Gson json elements
 */

fun parseFeatures(gson: Gson, jo: JsonObject): Features {
    val features = Features()

    // Absent or null keys leave the matching field null.
    features.isUnlim = jo.check("unlim") {
        it.asBoolean
    }
    
    features.allowedServices = jo.check("svcs") {
        // The anonymous TypeToken keeps the generic types, so Gson builds String-to-Int entries
        // instead of an untyped map.
        val mapType = object : TypeToken<HashMap<String, Int>>() {

        }.type
        gson.fromJson<HashMap<String, Int>>(it, mapType)
    }

    return features
}
