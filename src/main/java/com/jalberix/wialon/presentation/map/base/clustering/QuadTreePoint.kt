/*
 * Gives an item its latitude and longitude, and derives a unit-square world point from them
 * through Mercator projection, recomputed on every access.
 */
package com.jalberix.wialon.presentation.map.base.clustering

interface QuadTreePoint {

    val latitude: Double

    val longitude: Double

    val point: WorldPoint
        get() = SphericalMercatorProjection(1.0).toPoint(latitude, longitude)
}
