/*
 * Turns a driver-resolution response into a list of Driver objects, or into an error response when
 * parseError finds one. Each array value of the top-level object is scanned, and its elements
 * become drivers.
 */
package com.jalberix.wialon.remote.drivers

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.data.model.item.Driver
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.parser.ResponseParser
import com.jalberix.wialon.remote.parser.parseError

class DriversResolveParser(gson: Gson) : ResponseParser<List<Driver>>(gson) {

    override fun parse(je: JsonElement?): RemoteResponse<List<Driver>> {
        val error = parseError(je)
        if (error != null) {
            return RemoteResponse(error)
        }
        val list = ArrayList<Driver>()
        // By this point je must be a non-null JSON object. Arrays under every key are merged into
        // one list in the order entrySet yields them, and other values are skipped.
        for (entry in je!!.asJsonObject.entrySet()) {
            val value = entry.value
            if (value.isJsonArray) {
                for (`object` in entry.value.asJsonArray) {
                    var name = ""
                    var phone = ""
                    var id = ""
                    if (`object`.asJsonObject.has("nm")) {
                        name = `object`.asJsonObject.get("nm").asString
                    }
                    if (`object`.asJsonObject.has("ph")) {
                        phone = `object`.asJsonObject.get("ph").asString
                    }
                    if (`object`.asJsonObject.has("id")) {
                        id = `object`.asJsonObject.get("id").asString
                    }
                    // An entry needs a name or a phone to be kept, so {"ph":"555"} is kept with an
                    // empty name and id, while {"id":"7"} alone is dropped.
                    if (!phone.isEmpty() || !name.isEmpty()) {
                        val driver = Driver()
                        driver.id = id
                        driver.name = name
                        driver.phone = phone
                        list.add(driver)
                    }
                }
            }
        }
        return RemoteResponse(list)
    }
}
