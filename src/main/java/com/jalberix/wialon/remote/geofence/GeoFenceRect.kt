/*
 * Holds a rectangle's min and max x/y bounds and its centre as nullable doubles, which Gson fills
 * from the snake_case keys, leaving null any key that is absent.
 */
package com.jalberix.wialon.remote.geofence

import com.google.gson.annotations.SerializedName

class GeoFenceRect(
        @SerializedName("min_x") val minX: Double?,
        @SerializedName("min_y") val minY: Double?,
        @SerializedName("max_x") val maxX: Double?,
        @SerializedName("max_y") val maxY: Double?,
        @SerializedName("cen_x") val centerX: Double?,
        @SerializedName("cen_y") val centerY: Double?
)
