/*
 * Reads and writes the monitoring table. Rows without a group_id belong to the units tab and rows
 * with one belong to the groups tab, and each is split by is_hosting. The transaction methods
 * replace a whole session, or one tab's rows, atomically.
 */
package com.jalberix.wialon.local.session

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class MonitoringDao {

    @Query("SELECT * FROM monitoring")
    abstract fun get(): List<MonitoringEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(ids: List<MonitoringEntity>)

    @Query("SELECT unit_id FROM monitoring WHERE is_hosting = :isHosting AND group_id IS NULL")
    abstract fun getUnitsTabIds(isHosting: Boolean): List<Long>

    /**
     * Skips the -1 placeholder rows that keep empty groups stored.
     */
    @Query("SELECT unit_id FROM monitoring WHERE is_hosting = :isHosting AND unit_id != -1 AND group_id IS NOT NULL")
    abstract fun getGroupsTabIds(isHosting: Boolean): List<Long>

    /**
     * GROUP BY returns each group once, including groups held only by a -1 row.
     */
    @Query("SELECT group_id FROM monitoring WHERE is_hosting = :isHosting AND group_id IS NOT NULL GROUP BY group_id")
    abstract fun getGroupsIds(isHosting: Boolean): List<Long>

    @Query("DELETE FROM monitoring")
    abstract fun clear()

    @Query("DELETE FROM monitoring WHERE is_hosting = :isHosting AND group_id IS NULL")
    abstract fun clearUnitsTabIds(isHosting: Boolean)

    @Query("DELETE FROM monitoring WHERE is_hosting = :isHosting AND group_id IS NOT NULL")
    abstract fun clearGroupsTabIds(isHosting: Boolean)

    @Transaction
    open fun initSession(ids: List<MonitoringEntity>) {
        clear()
        insert(ids)
    }

    /**
     * Only the chosen tab's rows for the given hosting flag are deleted before the insert, so the
     * other tab and the other hosting side keep their rows.
     */
    @Transaction
    open fun updateIds(
        unitIds: List<MonitoringEntity>,
        isHosting: Boolean,
        isUnitsTab: Boolean
    ) {
        if (isUnitsTab) {
            clearUnitsTabIds(isHosting)
        } else {
            clearGroupsTabIds(isHosting)
        }

        insert(unitIds)
    }
}
