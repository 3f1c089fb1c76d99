package com.jalberix.wialon.remote.geofence

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.model.Error

fun parseZone(je: JsonElement?, resourceId: Long): RemoteResponse<GeoFence> {
    return when {
        je?.isJsonObject != false -> RemoteResponse(
            Error()
        )
        je is JsonArray -> {
            if (
                je[0]?.asLong != null &&
                je[1]?.isJsonObject == true &&
                je[1].asJsonObject?.has("id") == true
            ) {

                val boundaries = je[1]?.asJsonObject?.get("b")?.asJsonObject!!.let {
                    GeoFenceRect(
                        it["min_x"].asDouble,
                        it["min_y"].asDouble,
                        it["max_x"].asDouble,
                        it["max_y"].asDouble,
                        it["cen_x"].asDouble,
                        it["cen_y"].asDouble
                    )
                }

                val geoFence = GeoFence(
                    id = je[0].asLong,
                    name = je[1].asJsonObject["n"].asString,
                    icon = if (je[1].asJsonObject.has("icon"))
                        je[1].asJsonObject["icon"].asString
                    else ""
                    ,
                    description = je[1].asJsonObject["d"].asString,
                    boundaries = boundaries,
                    type = je[1].asJsonObject["t"].asInt,
                    resourceId = resourceId
                )
                RemoteResponse(geoFence)
            } else
                RemoteResponse(Error())
        }
        else -> RemoteResponse(
            Error()
        )
    }
}
