/*
 * Maps each key of the response object to the numeric ids in its array value. A non-array value
 * gives an empty list, non-primitive array items are skipped, and a non-numeric primitive throws
 * NumberFormatException.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.remote.core.RemoteResponse

internal class ZoneByPointParser(gson: Gson) : ResponseParser<Map<String, List<Long>>>(gson) {

    override fun parse(je: JsonElement?): RemoteResponse<Map<String, List<Long>>> {
        parseError(je)?.let {
            return RemoteResponse(it)
        }
        val map = mutableMapOf<String, List<Long>>()
        val jo = je!!.asJsonObject
        jo.entrySet().forEach { entrySet ->
            val jsonArray = entrySet.value
            val list = mutableListOf<Long>()
            if (jsonArray.isJsonArray) {
                jsonArray.asJsonArray.forEach { je ->
                    if (je.isJsonPrimitive) {
                        list.add(je.asLong)
                    }
                }
            }
            // Every key is kept, even when its list is empty. For example, {"7":[3,4],"8":{}}
            // becomes 7 → [3, 4] and 8 → [].
            map.put(entrySet.key, list)
        }
        return RemoteResponse(map)
    }
}
