/*
 * Room row for the trips table, one per unit, since unit_id is the primary key. Every other column
 * is nullable, so absent values are stored as NULL.
 */
package com.jalberix.wialon.local.unitstate

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * unitId defaults to 0. camelCase fields get snake_case column names through ColumnInfo. from_ and
 * to_ each hold a time with x and y values. The with_metrics strings sit beside their Int
 * counterparts, avg_speed and distance.
 */
@Entity(tableName = "trips")
data class UnitStateEntity(
    @PrimaryKey
    @ColumnInfo(name = "unit_id")
    var unitId: Long = 0,

    @ColumnInfo(name = "from_t")
    val from_t: Long?,
    @ColumnInfo(name = "from_x")
    val from_x: Double?,
    @ColumnInfo(name = "from_y")
    val from_y: Double?,
    @ColumnInfo(name = "to_t")
    val to_t: Long?,
    @ColumnInfo(name = "to_x")
    val to_x: Double?,
    @ColumnInfo(name = "to_y")
    val to_y: Double?,
    @ColumnInfo(name = "state")
    val state: Int?,
    @ColumnInfo(name = "ignition")
    val ignition: Boolean?,
    @ColumnInfo(name = "max_speed")
    val maxSpeed: Int?,
    @ColumnInfo(name = "curr_speed")
    val currSpeed: Int?,
    @ColumnInfo(name = "avg_speed")
    val avgSpeed: Int?,
    @ColumnInfo(name = "avg_speed_with_metrics")
    val avgSpeedWithMetrics: String?,
    @ColumnInfo(name = "distance")
    val distance: Int?,
    @ColumnInfo(name = "distance_with_metrics")
    val distanceWithMetrics: String?,
    @ColumnInfo(name = "odometer")
    val odometer: Int?,
    @ColumnInfo(name = "course")
    val course: Int?,
    @ColumnInfo(name = "altitude")
    val altitude: Int?
)
