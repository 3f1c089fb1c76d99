/*
 * Maps each EventType to drawable resources: a list icon, its highlighted variant, and a
 * map-marker bitmap rendered through vectorDrawableToBitmap. Any type without a branch resolves to
 * 0 instead of a resource id.
 */
package com.jalberix.wialon.presentation.main.units.history

import android.content.Context
import android.graphics.Bitmap

import androidx.annotation.DrawableRes

import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.map.base.entities.EventType
import com.jalberix.wialon.presentation.support.vectorDrawableToBitmap

@DrawableRes
fun EventType.toIconRes(): Int {
    // SPEEDING has no branch here and so returns 0, while createEventIconBitmap does give it a
    // marker.
    return when (this) {
        EventType.PARKING -> R.drawable.ic_parking
        EventType.TRIP -> R.drawable.ic_trip
        EventType.FUELING -> R.drawable.ic_fuel_filling_normal
        EventType.THEFT -> R.drawable.ic_fuel_theft_normal
        EventType.TOTAL -> R.drawable.ic_total
        EventType.NOTIFICATION -> R.drawable.marker_notification
        else -> 0
    }
}

@DrawableRes
fun EventType.toActiveIconRes(): Int {
    return when (this) {
        EventType.PARKING -> R.drawable.ic_parking_active
        EventType.TRIP -> R.drawable.ic_trip_active
        EventType.FUELING -> R.drawable.ic_fuel_filling_active
        EventType.THEFT -> R.drawable.ic_fuel_theft_active
        // TOTAL and NOTIFICATION use the same drawable as in toIconRes, so their selected and
        // normal looks match.
        EventType.TOTAL -> R.drawable.ic_total
        EventType.NOTIFICATION -> R.drawable.marker_notification
        else -> 0
    }
}

fun createEventIconBitmap(
    context: Context,
    e: EventType
): Bitmap {
    return vectorDrawableToBitmap(
        context, when (e) {
            EventType.PARKING -> R.drawable.marker_parking
            // TRIP and TOTAL share the trip-start marker, so their map icons look the same.
            EventType.TRIP -> R.drawable.marker_trip_start
            EventType.TOTAL -> R.drawable.marker_trip_start
            EventType.FUELING -> R.drawable.marker_fueling
            EventType.THEFT -> R.drawable.marker_theft
            EventType.SPEEDING -> R.drawable.ic_speed_max
            EventType.NOTIFICATION -> R.drawable.marker_notification
            else -> 0
        }
    )
}
