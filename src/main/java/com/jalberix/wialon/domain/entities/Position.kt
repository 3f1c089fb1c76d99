package com.jalberix.wialon.domain.entities

data class Position(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val speed: Int,
    /**
     * Курс в градусах, относительно истинного севера.
     * */
    val course: Int,
    val satellitesCount: Int,
    /**
     * время, когда была установлена позиция в UTC
     * */
    val time: Long,
    val flag: Long?
) {
    /**
     * All other fields become zero, so time is 0 and flag is 0L, never null.
     */
    constructor(latitude: Double, longitude: Double) : this(latitude, longitude, 0.0, 0, 0, 0, 0L, 0L)
}
