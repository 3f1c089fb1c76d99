/*
 * Turns a trailer-resolution response into a list of Trailer objects, or into an error response
 * when parseError finds one, by scanning each array value of the top-level object.
 */
package com.jalberix.wialon.remote.drivers

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.data.model.item.Trailer
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.parser.ResponseParser
import com.jalberix.wialon.remote.parser.parseError

class TrailersResolveParser(gson: Gson) : ResponseParser<List<Trailer>>(gson) {

    override fun parse(je: JsonElement?): RemoteResponse<List<Trailer>> {
        val error = parseError(je)
        if (error != null) {
            return RemoteResponse(error)
        }
        val list = ArrayList<Trailer>()
        // By this point je must be a non-null JSON object. Arrays under all keys feed one list,
        // and non-array values are ignored.
        for (entry in je!!.asJsonObject.entrySet()) {
            val value = entry.value
            if (value.isJsonArray) {
                for (`object` in entry.value.asJsonArray) {
                    var name = ""
                    var id = ""
                    if (`object`.asJsonObject.has("nm")) {
                        name = `object`.asJsonObject.get("nm").asString
                    }
                    if (`object`.asJsonObject.has("id")) {
                        id = `object`.asJsonObject.get("id").asString
                    }
                    // Only named entries are kept, unlike drivers where a phone is enough, so
                    // {"id":"3"} is dropped and {"nm":"T1"} is kept with an empty id.
                    if (!name.isEmpty()) {
                        val trailer = Trailer()
                        trailer.id = id
                        trailer.name = name
                        list.add(trailer)
                    }
                }
            }
        }
        return RemoteResponse(list)
    }
}
