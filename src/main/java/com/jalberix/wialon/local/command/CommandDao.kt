/*
 * Room data access for the commands table, keyed by unit: reads and deletes filter on unit_id, and
 * updateCommands replaces one unit's whole command list inside a single transaction.
 */
package com.jalberix.wialon.local.command

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class CommandDao {

    @Insert
    abstract fun insertCommands(commands: List<CommandEntity>)

    @Query("SELECT * FROM commands WHERE unit_id = :unitId")
    abstract fun getCommands(unitId: Long): List<CommandEntity>

    @Query("DELETE FROM commands WHERE unit_id = :unitId")
    abstract fun clearCommands(unitId: Long)

    @Query("DELETE FROM commands WHERE unit_id IN (:unitIds)")
    abstract fun deleteCommands(unitIds: List<Long>)

    @Transaction
    open fun updateCommands(unitId: Long, commands: List<CommandEntity>) {
        // Deleting before inserting makes the new list replace the old rows; an empty list leaves
        // the unit with no commands.
        clearCommands(unitId)
        if (commands.isNotEmpty()) {
            insertCommands(commands)
        }
    }
}
