/*
 * Immutable data class that Gson fills from snake_case keys; all eight values are non-null Ints,
 * including speeds, distance and odometer.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

data class SensorEvent(
    @SerializedName("state")
    val state: Int,
    @SerializedName("max_speed")
    val maxSpeed: Int,
    @SerializedName("curr_speed")
    val currSpeed: Int,
    @SerializedName("avg_speed")
    val avgSpeed: Int,
    @SerializedName("distance")
    val distance: Int,
    @SerializedName("odometer")
    val odometer: Int,
    @SerializedName("course")
    val course: Int,
    @SerializedName("altitude")
    val altitude: Int
)
