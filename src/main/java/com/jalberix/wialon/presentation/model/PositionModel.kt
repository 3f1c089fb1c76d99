/*
 * Parcelable position sample holding coordinates, motion values, a satellite count, a timestamp
 * and an optional flag. As a plain class, it compares by reference.
 */
package com.jalberix.wialon.presentation.model

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize class PositionModel(
        val latitude: Double,
        val longitude: Double,
        val altitude: Double,
        val speed: Int,
        val course: Int,
        val satellitesCount: Int,
        val time: Long,
        val flag: Long?
) : Parcelable {
    /**
     * The string leaves out altitude, speed and satellite count.
     */
    override fun toString() = "lat = $latitude, lng = $longitude, course = $course, time = $time, flag = $flag"
}
