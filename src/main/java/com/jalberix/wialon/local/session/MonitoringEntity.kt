/*
 * One monitoring row holds a unit id, a hosting flag and an optional group id, where a unitId of
 * -1 stands for an empty group.
 */
package com.jalberix.wialon.local.session

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "monitoring")
data class MonitoringEntity(
    @ColumnInfo(name = "unit_id")
    val unitId: Long,
    @ColumnInfo(name = "is_hosting")
    val isHosting: Boolean,
    @ColumnInfo(name = "group_id")
    val groupId: Long? = null
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0
}
