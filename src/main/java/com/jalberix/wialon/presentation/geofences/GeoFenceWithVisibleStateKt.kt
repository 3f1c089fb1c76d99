/*
 * Maps geofences between the domain Geofence and the presentation GeoFenceWithVisibleState,
 * copying the shared fields one by one in both directions.
 */
@file:JvmName("GeoFenceWithVisibleStateKt")

package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.domain.entities.geofences.Geofence

fun List<Geofence>.toPresentation(): List<GeoFenceWithVisibleState> = this.map { it.toPresentation() }

fun Geofence.toPresentation(): GeoFenceWithVisibleState =
        GeoFenceWithVisibleState(name, id, resourceId, icon, description, type,
                minX, minY, maxX, maxY, centerX, centerY).apply {
            // A null domain visibility becomes false.
            isVisible = this@toPresentation.isVisible ?: false
        }

/**
 * isVisible is not passed back into Geofence.
 */
fun GeoFenceWithVisibleState.toDomain() = Geofence(id, resourceId, name, icon,
        description, type, minX, minY, maxX, maxY, centerX, centerY)
