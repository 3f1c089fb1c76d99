/*
 * Plain class without data equality; altitude, speed and bearing start at zero.
 */
package com.jalberix.wialon.domain.entities

class Location(val latitude: Double, val longitude: Double) {
    var altitude: Double = 0.0
    var speed: Float = 0f
    var bearing: Float = 0f
}
