/*
 * Projects coordinates onto a square of side worldWidth: longitude −180 to 180 maps x from 0 to 1,
 * and y grows southward with the equator at 0.5.
 */
package com.jalberix.wialon.presentation.map.base.clustering

internal class SphericalMercatorProjection(private val worldWidth: Double) {

    fun toPoint(latitude: Double, longitude: Double): WorldPoint {
        val x = longitude / 360 + .5
        val siny = Math.sin(Math.toRadians(latitude))
        val y = 0.5 * Math.log((1 + siny) / (1 - siny)) / -(2 * Math.PI) + .5
        return WorldPoint(x * worldWidth, y * worldWidth)
    }
}
