/*
 * Room entity for one stored notification message; the unique index makes a repeated message
 * collide so that ignore-on-conflict inserts skip it, and userId is not part of that index.
 */
package com.jalberix.wialon.local.notifications

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "notificationMessages",
    indices = [Index(value = ["time", "text", "notificationName", "unitId", "serverHash"], unique = true)]
)
data class NotificationMessageEntity(
    var userId: Long,
    var unitId: Long,
    var text: String,
    var notificationName: String,
    var time: Long,
    var formattedTime: String?,
    var latitude: Double?,
    var longitude: Double?,
    var serverHash: Int,
    var isRead: Boolean = false,
    var isRemoved: Boolean? = false
) {
    /**
     * Starts at 0 so Room assigns a key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0
}
