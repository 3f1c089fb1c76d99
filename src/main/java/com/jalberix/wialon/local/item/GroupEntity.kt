/*
 * Defines the Room row for the groups table, keyed by g_id, holding a group's name, optional icon
 * URL and member unit ids, which IdsListToStringConverter stores in one unit_ids column; its g_
 * column names differ from the units id and name columns that ItemDao selects alongside them.
 */
package com.jalberix.wialon.local.item

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.jalberix.wialon.local.database.converter.IdsListToStringConverter

@Entity(tableName = "groups")
data class GroupEntity (
    @ColumnInfo(name = "g_id")
    @PrimaryKey
    val id: Long,

    @ColumnInfo(name = "g_name")
    val name: String,

    @ColumnInfo(name = "g_icon_url")
    val iconUrl: String?,

    @ColumnInfo(name = "unit_ids")
    @TypeConverters(IdsListToStringConverter::class)
    val unitIds: List<Long>,
)
