/*
 * Turns a JSON array of zone records into GeoFenceDetailsData objects wrapped in a RemoteResponse,
 * or wraps the error that parseError finds instead. Each array element is checked for the required
 * short keys from the companion object and built into a details object. It then gets its optional
 * point list and its flags, type and wParam. Elements that fail the key check are dropped without
 * an error, and the rest keep the array's order.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData
import com.jalberix.wialon.data.repository.gis.GeoFencePointData
import com.jalberix.wialon.remote.core.RemoteResponse

class ZoneResolveParser(gson: Gson) : ResponseParser<List<GeoFenceDetailsData>>(gson) {

    override fun parse(je: JsonElement?): RemoteResponse<List<GeoFenceDetailsData>> {
        val responseError = parseError(je)
        return if (responseError != null) {
            RemoteResponse(responseError)
        } else {
            val geoFencesList = mutableListOf<GeoFenceDetailsData>()
            // Once parseError returns null, je must be a non-null JSON array: a null throws
            // NullPointerException here, and a non-array makes Gson throw IllegalStateException.
            val jsonArray = je!!.asJsonArray
            jsonArray.forEach { jsonElement ->
                var geoFence: GeoFenceDetailsData? = null

                // All eight keys must be present, or geoFence stays null and the element is
                // skipped at the add below; the points, flags, type and wParam keys are not part
                // of this check.
                if (jsonElement.isJsonObject &&
                    jsonElement.asJsonObject.has(ID) &&
                    jsonElement.asJsonObject.has(RESOURCE_ID) &&
                    jsonElement.asJsonObject.has(NAME) &&
                    jsonElement.asJsonObject.has(AREA) &&
                    jsonElement.asJsonObject.has(POINTS_COUNT) &&
                    jsonElement.asJsonObject.has(MIN_ZOOM) &&
                    jsonElement.asJsonObject.has(MAX_ZOOM) &&
                    jsonElement.asJsonObject.has(COLOR)
                ) {

                    val resourceId = jsonElement.asJsonObject.get(RESOURCE_ID).asLong
                    val geoFenceId = jsonElement.asJsonObject.get(ID).asLong
                    val name = jsonElement.asJsonObject.get(NAME).asString
                    val color = jsonElement.asJsonObject.get(COLOR).asInt
                    val area = jsonElement.asJsonObject.get(AREA).asDouble
                    // Both zoom bounds are shifted up by one, so a record with min 0 and max 17
                    // yields minVisibleZoom 1 and maxVisibleZoom 18.
                    val minZoom = jsonElement.asJsonObject.get(MIN_ZOOM).asInt + 1
                    val maxZoom = jsonElement.asJsonObject.get(MAX_ZOOM).asInt + 1
                    // The value under the pr key is read as a double and passed on as perimeter.
                    val pointsCount = jsonElement.asJsonObject.get(POINTS_COUNT).asDouble

                    geoFence = GeoFenceDetailsData(
                        resourceId = resourceId,
                        geoFenceId = geoFenceId,
                        name = name,
                        color = color,
                        area = area,
                        minVisibleZoom = minZoom,
                        maxVisibleZoom = maxZoom,
                        perimeter = pointsCount
                    )

                    // Points are optional: without the p key, points is not assigned here. With
                    // it, every entry must be an object holding x, y and r, and the points keep
                    // the order given.
                    if (jsonElement.asJsonObject.has(POINTS)) {
                        val pointsList = mutableListOf<GeoFencePointData>()
                        val jsonPointsArray = jsonElement.asJsonObject.get(POINTS).asJsonArray
                        jsonPointsArray.forEach { jsonPoint ->
                            val x = jsonPoint.asJsonObject.get(X).asDouble
                            val y = jsonPoint.asJsonObject.get(Y).asDouble
                            val r = jsonPoint.asJsonObject.get(R).asLong

                            val geoFencePoint = GeoFencePointData(x, y, r)
                            pointsList.add(geoFencePoint)
                        }

                        geoFence.points = pointsList
                    }
                    val flags = jsonElement.asJsonObject.get(FLAGS).asInt
                    val type = jsonElement.asJsonObject.get(TYPE).asInt
                    val wParam = jsonElement.asJsonObject.get(W_PARAM).asLong

                    geoFence.flags = flags
                    geoFence.type = type
                    geoFence.wParam = wParam
                }
                geoFence?.let { geoFencesList.add(it) }
            }
            // An input array with no usable elements still yields a successful response holding an
            // empty list.
            RemoteResponse(geoFencesList)
        }
    }

    companion object {
        private const val ID = "id"
        private const val RESOURCE_ID = "rid"
        private const val NAME = "n"
        private const val AREA = "ar"
        private const val POINTS_COUNT = "pr"
        private const val MIN_ZOOM = "min"
        private const val MAX_ZOOM = "max"
        private const val COLOR = "c"
        private const val POINTS = "p"
        private const val X = "x"
        private const val Y = "y"
        private const val R = "r"
        private const val FLAGS = "f"
        private const val TYPE = "t"
        private const val W_PARAM = "w"
    }

}
