/*
 * Mutable geofence point: x, y and a radius.
 */
package com.jalberix.wialon.domain.entities.geofences

data class GeoFencePoint(var x: Double, var y: Double, var radius: Long)
