/*
 * Room queries over the trips table, keyed by unit_id: delete one, several or all rows, insert,
 * read, and set ignition in place. Overwriting one unit's row goes through updateUnitState.
 */
package com.jalberix.wialon.local.unitstate

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class UnitStateDao {
    @Query("DELETE FROM trips WHERE unit_id = :unitId")
    abstract fun clearUnitState(unitId: Long)

    @Query("DELETE FROM trips WHERE unit_id IN (:unitIds)")
    abstract fun deleteUnitStates(unitIds: List<Long>)

    @Query("DELETE FROM trips")
    abstract fun clearUnitState()

    @Transaction
    open fun updateUnitState(unitId: Long, unitState: UnitStateEntity) {
        clearUnitState(unitId)
        insertUnitState(unitState)
    }

    @Insert
    abstract fun insertUnitState(unitState: UnitStateEntity)

    /**
     * Unlike the single insert, this bulk insert replaces any row whose unit_id already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUnitState(unitStates: List<UnitStateEntity>)

    @Query("SELECT * FROM trips WHERE unit_id = :id")
    abstract fun getUnitState(id: Long): UnitStateEntity?

    @Query("SELECT * FROM trips")
    abstract fun getUnitStates(): List<UnitStateEntity>?

    @Query("UPDATE trips SET ignition = :ignition WHERE unit_id = :unitId")
    abstract fun updateIgnition(unitId: Long, ignition: Boolean)
}
