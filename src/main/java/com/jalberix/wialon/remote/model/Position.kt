/*
 * Holds one position decoded by Gson: short JSON keys bind to readable fields, and only time and
 * flag are nullable and reassignable after construction.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

data class Position(
    @SerializedName("y")
    val latitude: Double,
    @SerializedName("x")
    val longitude: Double,
    @SerializedName("z")
    val altitude: Double,
    @SerializedName("s")
    val speed: Int,
    @SerializedName("c")
    val course: Int,
    @SerializedName("sc")
    val satellitesCount: Int,
    @SerializedName("t")
    var time: Long?,
    @SerializedName("f")
    var flag: Long?
)
