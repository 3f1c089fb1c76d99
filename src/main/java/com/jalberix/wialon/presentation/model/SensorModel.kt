/*
 * Parcelable data for one sensor of a unit. Every field except the two ids is nullable, so readers
 * must handle absent values.
 */
package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SensorModel(
    val unitId: Long,
    val sensorId: Long,
    val name: String?,
    val type: String?,
    val description: String?,
    val metrics: String?,
    val sensorFlags: Int?,
    val parameter: String?,
    val appearInPopup: Boolean?,
    val position: Int?,
    val value: String?
) : Parcelable
