package com.jalberix.wialon.local.sensor

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows at most one row per sensor of a unit, apart from the generated id.
 */
@Entity(tableName = "sensors", indices = [Index(value = ["unitId", "sensorId"], unique = true)])
data class SensorEntity(
    var unitId: Long,
    var sensorId: Long,
    var name: String?,
    var type: String?,
    var description: String?,
    var metrics: String?,
    var sensorFlags: Int?,
    var parameter: String?,
    var configuration: String?
) {
    /**
     * A value of 0 lets Room assign the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
