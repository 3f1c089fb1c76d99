/*
 * Room row for one command; id and unitId sit in the class body, so the data class's equals and
 * toString ignore them.
 */
package com.jalberix.wialon.local.command

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "commands")
data class CommandEntity(

    @ColumnInfo(name = "name")
    val name: String,

    @ColumnInfo(name = "command_type")
    val commandType: String,

    @ColumnInfo(name = "params")
    val params: String,

    @ColumnInfo(name = "access_level")
    val accessLevel: Long,

    @ColumnInfo(name = "connection_type")
    val connectionType: String?
) {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0

    /**
     * Defaults to 0, so callers must set it before insert or CommandDao's unit_id queries will not
     * find the row.
     */
    @ColumnInfo(name = "unit_id")
    var unitId: Long = 0L
}
