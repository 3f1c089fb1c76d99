/*
 * Equality covers only the coordinates; altitude, speed and bearing are mutable extras left out of
 * equals.
 */
package com.jalberix.wialon.data.model

data class LocationData(val latitude: Double, val longitude: Double) {
    var altitude: Double = 0.0
    var speed: Float = 0f
    var bearing: Float = 0f
}
