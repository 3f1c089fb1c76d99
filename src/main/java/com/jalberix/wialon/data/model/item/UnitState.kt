/*
 * A unit's movement snapshot between two points, with speeds, distance, odometer, course and
 * altitude; only ignition can change after creation.
 */
package com.jalberix.wialon.data.model.item

data class UnitState(
    val from: Point?,
    val to: Point?,
    val id: Long,
    var ignition: Boolean?,
    val state: Int?,
    val maxSpeed: Int?,
    val currSpeed: Int?,
    val avgSpeed: Int?,
    val avgSpeedWithMetrics: String?,
    val distance: Int?,
    val distanceWithMetrics: String?,
    val odometer: Int?,
    val course: Int?,
    val altitude: Int?
)
