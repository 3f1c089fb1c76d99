/*
 * Gives Room access to the local unit, position, group, sensor and command tables. The abstract
 * methods map one-to-one onto generated inserts, deletes and selects, and the open @Transaction
 * methods combine them so that each batch of changes commits or rolls back as a whole. Most
 * inserts use REPLACE, so an existing key is overwritten rather than rejected. Reads join units to
 * positions with LEFT OUTER JOIN so that units without a position still appear, and the monitored
 * queries filter on monitoring rows by hosting flag and group membership.
 */
package com.jalberix.wialon.local.item

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import com.jalberix.wialon.local.command.CommandEntity
import com.jalberix.wialon.local.composite.FullUnitWithGroup
import com.jalberix.wialon.local.composite.UnitWithPosition
import com.jalberix.wialon.local.sensor.SensorEntity

@Dao
abstract class ItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUnits(units: List<UnitEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertGroups(groups: List<GroupEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertPosition(position: PositionEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertPositions(positions: List<PositionEntity>)

    @Update
    abstract fun updateUnits(unit: UnitEntity)

    /**
     * Executes a statement built by the caller; updatedItemFields passes its unit update query
     * here and ignores the result.
     */
    @RawQuery
    abstract fun updateUnits(rawQuery: SupportSQLiteQuery): Any

    /**
     * This is a REPLACE insert, so positions with new keys are added and existing ones are
     * overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updatePositions(position: List<PositionEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSensors(sensors: List<SensorEntity>)

    @Query("DELETE FROM sensors WHERE unitId = :unitId AND sensorId IN (:sensorId)")
    abstract fun deleteSensors(unitId: Long, sensorId: List<Long>)

    @Query("DELETE FROM positions WHERE unitId = :unitId")
    abstract fun clearPosition(unitId: Long)

    @Query("DELETE FROM positions WHERE unitId IN (:unitIds)")
    abstract fun deletePositions(unitIds: List<Long>)

    @Query("DELETE FROM units WHERE id IN (:unitIds)")
    abstract fun deleteUnits(unitIds: List<Long>)

    @Query("DELETE FROM groups WHERE g_id IN (:groupIds)")
    abstract fun deleteGroups(groupIds: List<Long>)

    @Query("DELETE FROM groups")
    abstract fun clearGroups()

    @Query("DELETE FROM positions")
    abstract fun clearPositions()

    @Query("DELETE FROM units")
    abstract fun clearUnits()

    @Query("DELETE FROM sensors ")
    abstract fun clearSensors()

    @Query("DELETE FROM sensors WHERE unitId = :unitId")
    abstract fun clearSensors(unitId: Long)

    /**
     * This empties the trips table.
     */
    @Query("DELETE FROM trips ")
    abstract fun clearStates()

    @Query("DELETE FROM commands WHERE unit_id = :unitId")
    abstract fun clearCommands(unitId: Long)

    @Query("DELETE FROM commands")
    abstract fun clearCommands()

    /**
     * This uses the default ABORT strategy, so a duplicate command key throws and rolls back any
     * surrounding transaction.
     */
    @Insert
    abstract fun insertCommands(commands: List<CommandEntity>)

    /**
     * Returns units monitored outside any group for the given hosting flag, each with its position
     * columns null when none exists; a unit with several matching monitoring rows appears once per
     * row.
     */
    @Query("SELECT units.*, positions.* FROM units JOIN monitoring ON units.id = monitoring.unit_id " +
            " LEFT OUTER JOIN positions ON positions.unitId = units.id " +
            " WHERE monitoring.group_id IS NULL AND monitoring.is_hosting = :isHosting " +
            "ORDER BY units.name")
    abstract fun getUnits(isHosting: Boolean): List<UnitWithPosition>

    /**
     * The inner join on groups drops monitoring rows without a group, so a unit in two groups
     * appears twice, sorted by group name and then unit name.
     */
    @Query("SELECT units.*, groups.*, positions.* FROM units JOIN monitoring ON units.id = monitoring.unit_id " +
            "JOIN groups ON monitoring.group_id = groups.g_id " +
            "LEFT OUTER JOIN positions ON positions.unitId = units.id " +
            "WHERE is_hosting = :isHosting " +
            "ORDER BY groups.g_name, units.name")
    abstract fun getGroupedUnits(isHosting: Boolean): List<FullUnitWithGroup>

    /**
     * Returns every unit, whether or not it appears in monitoring.
     */
    @Query("SELECT units.*, positions.* FROM units LEFT OUTER JOIN positions ON positions.unitId = units.id " +
            " ORDER BY units.name")
    abstract fun getAllUnits(): List<UnitWithPosition>

    @Query("SELECT units.*, positions.* FROM units " +
            "LEFT OUTER JOIN positions ON positions.unitId = units.id " +
            "WHERE id = :id " +
            "ORDER BY units.name")
    /**
     * Returns null when no unit has this id.
     */
    abstract fun getUnitWithPosition(id: Long) : UnitWithPosition?

    @Query("SELECT * FROM units WHERE id = :id")
    abstract fun getUnit(id: Long) : UnitEntity?

    @Query("SELECT * FROM groups")
    abstract fun getGroups() : List<GroupEntity>

    @Query("SELECT * FROM sensors WHERE unitId = :unitId")
    abstract fun getSensors(unitId: Long) : List<SensorEntity>

    @Query("SELECT * FROM sensors")
    abstract fun getSensorsAll() : List<SensorEntity>

    @Transaction
    open fun saveUnits(composites: List<UnitWithPosition>) {
        val units = composites.map { unit -> unit.unit }
        // mapNotNull drops null positions, so only units that carry a position get a positions
        // row.
        val positions = composites.mapNotNull { unit -> unit.position }
        // For empty input, both inserts are skipped.
        if (composites.isEmpty()) return
        insertUnits(units)
        insertPositions(positions)
    }

    @Transaction
    open fun removeUnits(units: List<Long>) {
        // Ids are deleted in chunks of 900 to stay under SQLite's bound-parameter limit; for
        // example, 2000 ids run as 900, 900 and 200, and each chunk removes both the units and
        // their positions.
        if (units.size > 900) { // sqlite limit
            units.chunked(900).map {
                deleteUnits(it)
                deletePositions(it)
            }
        } else {
            deleteUnits(units)
            deletePositions(units)
        }
    }

    @Transaction
    open fun removeGroups(groups: List<Long>, units: List<Long>) {
        // Units are chunked the same way as in removeUnits, and groups are chunked separately
        // afterwards; the whole removal still commits as one transaction.
        if (units.size > 900) { // sqlite limit
            units.chunked(900).map {
                deleteUnits(it)
                deletePositions(it)
            }
        } else {
            deleteUnits(units)
            deletePositions(units)
        }
        if (groups.size > 900) { // sqlite limit
            groups.chunked(900).map {
                deleteGroups(it)
            }
        } else {
            deleteGroups(groups)
        }
    }

    @Transaction
    open fun updateUnits(composites: List<UnitWithPosition>) {
        val units = composites.map { unitWithPosition -> unitWithPosition.unit }
        val positions = composites.mapNotNull { it.position }

        // Clearing both tables first removes units and positions that are absent from the new
        // list, so an empty list leaves both tables empty.
        clearUnits()
        clearPositions()
        insertUnits(units)
        insertPositions(positions)
    }

    @Transaction
    open fun updateGroups(groups: List<GroupEntity>) {
        // All groups are replaced, so an empty list empties the table.
        clearGroups()
        insertGroups(groups)
    }

    @Transaction
    open fun updatePosition(unitId: Long, position: PositionEntity) {
        //Need to delete previous position for updating
        clearPosition(unitId)
        insertPosition(position)
    }

    /**
     * This loads the full row only to test existence and runs outside a transaction.
     */
    open fun hasUnit(id: Long) = getUnit(id) != null

    @Transaction
    open fun updateSensors(unitId: Long, sensors: List<SensorEntity>) {
        //Sensors with empty names are deleted, the rest are replaced
        val sensorsWithoutNames = sensors.filter { sensor -> sensor.name.isNullOrBlank() }
        // Only rows of this unitId are deleted; ids with no matching row are ignored.
        deleteSensors(unitId, sensorsWithoutNames.map { it.sensorId })
        // The two filters are complementary: for names null, blank and "Fuel", two rows are
        // deleted and one is upserted under its own unitId.
        val sensorSkipEmptyNames = sensors.filter { sensor ->
            (sensor.name ?: "").isNotBlank()
        }
        insertSensors(sensorSkipEmptyNames)
    }

    @Transaction
    open fun updateSessionUnits(
        addUnits: List<UnitWithPosition>,
        removeIds: List<Long>
    ) {
        // Removal runs before saving, so an id that is both removed and added ends up present.
        if (removeIds.isNotEmpty()) {
            removeUnits(removeIds)
        }
        // saveUnits returns early when addUnits is empty.
        saveUnits(addUnits)
    }

    @Transaction
    open fun updateSessionGroups(
        groups: List<GroupEntity>,
        removeIds: List<Long>
    ) {
        // Only group rows are deleted here, and member units and positions stay; because removal
        // precedes insertion, a group in both lists survives.
        if (removeIds.isNotEmpty()) {
            deleteGroups(removeIds)
        }
        insertGroups(groups)
    }

    @Transaction
    open fun updatedItemFields(
        positions: List<PositionEntity>,
        sensors: List<SensorEntity>,
        unitRawQueries: SupportSQLiteQuery?,
        clearCommandsUnitsIds: Set<Long>,
        commands: List<CommandEntity>
    ) {
        // Each part runs only when it has data, all inside one transaction.
        if (positions.isNotEmpty()) {
            updatePositions(positions)
        }
        if (sensors.isNotEmpty()) {
            // The unit id for the blank-name deletes is taken from the first sensor in the list.
            updateSensors(sensors.first().unitId, sensors)
        }
        // Old commands are cleared for each listed unit, and then the whole commands list is
        // inserted; with an empty set, any given commands are not inserted at all.
        if (clearCommandsUnitsIds.isNotEmpty()) {
            clearCommandsUnitsIds.forEach { unitId ->
                clearCommands(unitId)
            }
            insertCommands(commands)
        }
        // The raw unit update runs last, after positions, sensors and commands.
        if (unitRawQueries != null) {
            updateUnits(unitRawQueries)
        }
    }
}
