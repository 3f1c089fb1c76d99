package com.jalberix.wialon.presentation.commands.builder.views

import com.google.gson.JsonArray
import com.google.gson.JsonParser

object FormUtils {

    // Expects a JSON array of objects with "n" (name) and "v" (value) fields; other elements are skipped
    fun getValuesFromJson(json: String): List<Value> {
        val list = mutableListOf<Value>()
        // A root that is not a JSON array throws ClassCastException, and an object lacking "n" or
        // "v" throws rather than being skipped.
        val root = JsonParser().parse(json) as JsonArray
        for (jsonElement in root) {
            if (jsonElement.isJsonObject) {
                val key = jsonElement.asJsonObject.get("n").asString
                val value = jsonElement.asJsonObject.get("v").asString
                list.add(Value(key, value))
            }
        }
        return list
    }

}
