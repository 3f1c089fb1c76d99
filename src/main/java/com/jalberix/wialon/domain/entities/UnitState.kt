/*
 * Holds one unit's movement snapshot as an immutable value, and every field is nullable, so absent
 * values stay null.
 */
package com.jalberix.wialon.domain.entities

/**
 * Only serverTime has a default, so callers may leave it out when constructing.
 */
data class UnitState(
    val from: Point?,
    val to: Point?,
    val state: Int?,
    val ignition: Boolean?,
    val maxSpeed: Int?,
    val currSpeed: Int?,
    val avgSpeed: Int?,
    val avgSpeedWithMetrics: String?,
    val distance: Int?,
    val distanceWithMetrics: String?,
    val odometer: Int?,
    val course: Int?,
    val altitude: Int?,
    val serverTime: ServerTime? = null
)
