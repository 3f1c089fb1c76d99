/*
 * Holds one position fix; only time is mutable, and flag may be null.
 */
package com.jalberix.wialon.data.model

data class PositionData(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val speed: Int,
    val course: Int,
    val satellitesCount: Int,
    var time: Long,
    val flag: Long?
)
