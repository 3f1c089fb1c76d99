package com.jalberix.wialon.local.database.geofences

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "geofences", indices = [Index(value = ["resourceId", "geofenceId"], unique = true)])
data class GeoFenceEntity(
    val resourceId: Long,
    val geofenceId: Long,
    val name: String,
    val icon: String?,
    val description: String?,
    val type: Int?,
    val minX: Double?,
    val minY: Double?,
    val maxX: Double?,
    val maxY: Double?,
    val centerX: Double?,
    val centerY: Double?,
    val hasDetails: Boolean
) {
    /**
     * Declared outside the constructor, so data class equals and copy ignore it; 0 lets Room
     * generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}

@Entity(tableName = "geofences_details", indices = [Index(value = ["resourceId", "geofenceId"], unique = true)])
data class GeoFenceDetailsEntity(
    val resourceId: Long,
    val geofenceId: Long,
    val name: String,
    val color: Int?,
    val area: Double?,
    val minVisibleZoom: Int?,
    val maxVisibleZoom: Int?,
    val perimeter: Double?
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
