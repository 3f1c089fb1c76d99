/*
 * Holds one speeding interval that Gson reads from the JSON keys named in the annotations, with
 * whole-number speeds and an optional track and formatted text.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

data class Speeding(
    @SerializedName("from")
    val from: Point,
    @SerializedName("to")
    val to: Point,
    @SerializedName("max_speed")
    val maxSpeed: Int,
    @SerializedName("last_speed")
    val lastSpeed: Int,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("track")
    val track: String?,
    @SerializedName("format")
    val format: SpeedingFormattedValue?
)
