@file:JvmName("GeoFenceDataKt")

package com.jalberix.wialon.data.repository.geofence

fun GeoFenceData.isEmpty(): Boolean =
    name.isEmpty() &&
        icon.isNullOrEmpty() &&
        description.isNullOrEmpty() &&
        type == null &&
        minX == null &&
        minY == null &&
        maxX == null &&
        maxY == null
