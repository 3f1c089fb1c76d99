/*
 * Holds one snapshot of a unit's movement state as an immutable value that can travel between
 * Android components because it is Parcelable; every field is nullable, so readers must handle
 * missing values.
 */
package com.jalberix.wialon.presentation.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.SimpleTimeZone

@Parcelize
@SuppressLint("ParcelCreator")
data class UnitStateModel(
    val from_t_ms: Long?,
    val from_x: Double?,
    val from_y: Double?,
    val to_t_ms: Long?,
    val to_x: Double?,
    val to_y: Double?,
    val state: Int?,
    val ignition: Boolean?,
    val maxSpeed: Int?,
    val currSpeed: Int?,
    val avgSpeed: Int?,
    val avgSpeedWithMetrics: String?,
    val distance: Int?,
    val distanceWithMetrics: String?,
    val odometer: Int?,
    val course: Int?,
    val altitude: Int?,
    val serverTimeInMs: Long?,
    val serverTimeZone: SimpleTimeZone?
) : Parcelable
