/*
 * ItemStorage serves the ItemLocal interface by passing storage work to four DAOs, while also
 * keeping some state in memory. The lastUpdated map holds the latest message time for each unit.
 * Every read copies those times onto the returned UnitData, overwriting messageTime. One set of
 * detail fields (custom, admin, parameters, drivers, trailers) is cached, and it belongs only to
 * the unit named by currentUnitId. updateUnitsFields turns plain field changes into a batch of SQL
 * UPDATE statements. It passes them to itemDao in one call, together with positions, sensors and
 * commands.
 */
package com.jalberix.wialon.local.item

import android.database.DatabaseUtils

import androidx.sqlite.db.SimpleSQLiteQuery

import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.model.item.Driver
import com.jalberix.wialon.data.model.item.ItemData.Field
import com.jalberix.wialon.data.model.item.Trailer
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.model.item.UnitPropertyData
import com.jalberix.wialon.data.model.item.UnitState
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.local.command.CommandDao
import com.jalberix.wialon.local.command.CommandEntity
import com.jalberix.wialon.local.database.converter.UnitPropertyToStringConverter
import com.jalberix.wialon.local.sensor.SensorEntity
import com.jalberix.wialon.local.session.MonitoringDao
import com.jalberix.wialon.local.unitstate.UnitStateDao

class ItemStorage(
    private val itemDao: ItemDao,
    private val unitStateDao: UnitStateDao,
    private val commandDao: CommandDao,
    private val monitoringDao: MonitoringDao
) : ItemLocal {

    /**
     * The five caches below belong only to the unit in currentUnitId. updateUnitsFields sets all
     * of them to null when a different unit arrives with detail fields.
     */
    var customFields: Map<Long, Pair<String, String>>? = null
    var adminFields: Map<Long, Pair<String, String>>? = null
    var drivers: List<Driver>? = null
    var trailer: List<Trailer>? = null
    var parameters: MutableMap<String, String>? = null

    var currentUnitId: Long? = null

    /**
     * Maps a unit id to its latest message time. It is filled by updateSessionUnits and
     * updateUnitsFields. clear() empties only this map, not the caches above.
     */
    var lastUpdated = mutableMapOf<Long, Long>()

    override fun removeGroups(groups: List<Long>, units: List<Long>) {
        itemDao.removeGroups(groups, units)
    }

    override fun removeUnits(units: List<Long>) {
        itemDao.removeUnits(units)
    }

    override fun clear() {
        lastUpdated.clear()
    }

    override fun getSensors(unitId: Long): List<SensorData> {
        return itemDao.getSensors(unitId).toData()
    }

    override fun getGroupedUnits(isHosting: Boolean): Map<GroupData, List<UnitData>> {
        val itemGroups =
            itemDao.getGroupedUnits(isHosting)
                .convertToGroupedUnits()
                .toMutableMap()
        // A unit with no recorded time gets a null messageTime.
        itemGroups.values.forEach { list ->
            list.forEach { unitData ->
                unitData.messageTime = lastUpdated[unitData.id]
            }
        }

        // Session groups with no units in the query result are added with an empty list. This
        // happens only when itemDao.getGroups() returns that group's row; ids without a row are
        // skipped.
        val baseGroups = monitoringDao.getGroupsIds(isHosting)
        val groups = itemDao.getGroups()
        val groupsMap = groups.associateBy { it.id }
        val itemGroupsIds = itemGroups.keys.map { it.id }
        for (baseGroupId in baseGroups) {
            if (!itemGroupsIds.contains(baseGroupId) && groupsMap.containsKey(baseGroupId)) {
                itemGroups[groupsMap[baseGroupId]!!.toData()] = listOf()
            }
        }

        return itemGroups
    }

    override fun updateSessionUnits(addUnits: List<UnitData>, removeIds: List<Long>) {
        val addUnitsWithPosition = addUnits.toUnitWithPositionList()
        val addCommands = addUnits.toCommands()

        // Only non-null times are written, so a null time leaves an earlier value in place.
        addUnits.forEach { unit ->
            unit.messageTime?.let { lastUpdated[unit.id] = it }
        }

        itemDao.updateSessionUnits(addUnitsWithPosition, removeIds)
        commandDao.insertCommands(addCommands)
    }

    override fun updateSessionGroups(groups: List<GroupData>, removeIds: List<Long>) {
        val groupEntities = groups.toGroupEntityList()
        itemDao.updateSessionGroups(groupEntities, removeIds)
    }

    override fun getUnit(id: Long): UnitData {
        val sensors = itemDao.getSensors(id)
        // The !! throws when no stored unit has this id.
        val unitWithPosition = itemDao.getUnitWithPosition(id)!!
        // Cached detail fields are passed only for the current unit; every other unit gets null
        // for all of them.
        val isCurrentUnit = currentUnitId == id
        val unitData = unitWithPosition.toData(
            sensors,
            customFields.takeIf { isCurrentUnit },
            adminFields.takeIf { isCurrentUnit },
            parameters.takeIf { isCurrentUnit },
            drivers.takeIf { isCurrentUnit },
            trailer.takeIf { isCurrentUnit }
        )
        unitData.messageTime = lastUpdated[id]

        return unitData
    }

    override fun getUnits(isHosting: Boolean): List<UnitData> {
        val units = itemDao.getUnits(isHosting).toUnitWithPositionDataList()
        units.forEach { unitData ->
            unitData.messageTime = lastUpdated[unitData.id]
        }
        return units
    }

    override fun getAllUnits(): List<UnitData> {
        val units = itemDao.getAllUnits().toUnitWithPositionDataList()
        units.forEach { unitData ->
            unitData.messageTime = lastUpdated[unitData.id]
        }
        return units
    }

    override fun updateUnitsStates(unitsState: List<UnitState>) {
        // A state with from set is inserted in full. A state with no from but an ignition value
        // only updates ignition. A state with neither is dropped.
        val ignitionStates = unitsState.filter { it.ignition != null && it.from == null }
        val stateWithRangesState = unitsState.filter { it.from != null }

        // Stored states are read before the insert, so a ranged state without ignition keeps the
        // stored value. For example, if stored ignition is 1, a new ranged state with null
        // ignition is inserted with 1.
        val oldUnitStates = getUnitStates()

        stateWithRangesState.forEach {
            if (it.ignition == null) {
                it.ignition = oldUnitStates?.get(it.id)?.ignition
            }
        }

        unitStateDao.insertUnitState(stateWithRangesState.toDao())
        // The filter above guarantees ignition is non-null here.
        ignitionStates.forEach { unitStateDao.updateIgnition(it.id, it.ignition!!) }
    }

    override fun updateUnitsFields(unitsData: List<UnitData>) {
        val positions = mutableListOf<PositionEntity>()
        val commands = mutableListOf<CommandEntity>()
        val sensors = mutableListOf<SensorEntity>()
        val unitIds = mutableSetOf<Long>()
        var updateFieldQuery = ""

        // Parameters alone never switch the current unit; they are merged only for the unit
        // already held. Example: current unit 5, unit 7 arrives with drivers, so all caches are
        // cleared, currentUnitId becomes 7 and drivers is set.
        unitsData.forEach { unitData ->
            if (currentUnitId != unitData.id && (unitData.customFields != null ||
                        unitData.adminFields != null ||
                        unitData.drivers != null || unitData.trailer != null)
            ) {
                customFields = null
                adminFields = null
                parameters = null
                drivers = null
                trailer = null
                currentUnitId = unitData.id
            }
            unitData.customFields?.let {
                customFields = it
            }
            // Parameters are merged, and kept only for the unit whose fields are held
            unitData.parameters?.takeIf { currentUnitId == unitData.id }?.let {
                if (parameters == null) {
                    parameters = it.toMutableMap()
                } else {
                    parameters?.putAll(it)
                }
            }
            unitData.adminFields?.let {
                adminFields = it
            }
            unitData.drivers?.let {
                drivers = it
            }
            unitData.trailer?.let {
                trailer = it
            }
            unitData.messageTime?.let {
                lastUpdated[unitData.id] = it
            }
            unitData.position?.let {
                positions.add(it.toEntity(unitData.id))
            }
            // unitIds gets every unit that came with a command list, even an empty one.
            unitData.commands?.let {
                commands.addAll(it.toCommandEntity(unitData.id))
                unitIds.add(unitData.id)
            }
            unitData.sensors?.let {
                sensors.addAll(it.toSensorEntityList())
            }

            // Each unit adds one UPDATE statement, or nothing when none of its fields map to a
            // column.
            updateFieldQuery += createUnitUpdateQuery(unitData)
        }

        // A null query tells itemDao that no column updates are due.
        val query = if (updateFieldQuery.isNotEmpty()) {
            SimpleSQLiteQuery(updateFieldQuery)
        } else {
            null
        }

        itemDao.updatedItemFields(positions, sensors, query, unitIds, commands)
    }

    override fun getUnitStates(): Map<Long, UnitState>? {
        return unitStateDao.getUnitStates()?.toData()
    }

    override fun getUnitState(unitId: Long): UnitState? {
        return unitStateDao.getUnitState(unitId)?.toData()
    }

    /**
     * Builds a statement such as "UPDATE units SET name = 'Car', mileageCounter = 10 WHERE id = 3;
     * " from notNullFields. Strings are quoted and escaped with sqlEscapeString. Other values are
     * inserted through their string form.
     */
    private fun createUnitUpdateQuery(unit: UnitData): String {
        var updateQuery = ""
        val unitId = unit.id
        for ((key, fieldValue) in unit.notNullFields) {
            // The !! relies on notNullFields giving only non-null values.
            val value = fieldValue!!.let { if (it is String) DatabaseUtils.sqlEscapeString(it) else it }
            val addColumnQuery = getColumn(key, value)
            // Fields that getColumn leaves unmapped return "" and are skipped, so no stray comma
            // appears.
            if (addColumnQuery.isNotEmpty()) {
                if (updateQuery.isNotEmpty()) {
                    updateQuery += ", "
                }
                updateQuery += addColumnQuery
            }
        }
        // With no mapped field, no statement is made, because "SET  WHERE" would be invalid SQL.
        if (updateQuery.isEmpty()) {
            return ""
        }

        return "UPDATE units SET $updateQuery WHERE id = $unitId; "
    }

    /**
     * Maps a field to "column = value". The value arrives already escaped when it is a String. Any
     * field not listed returns "", and the caller drops it.
     */
    private fun getColumn(field: Field, value: Any?): String {
        return when (field) {
            Field.UID -> "uid = $value"
            Field.NAME -> "name = $value"
            Field.HARDWARE -> "hardware = $value"
            Field.FIRST_PHONE -> "firstPhoneNumber = $value"
            Field.SECOND_PHONE -> "secondPhoneNumber = $value"
            Field.ICON_URL -> "iconUrl = $value"
            Field.CHANGE_ICON_COUNTER -> "changeIconCounter = $value"
            Field.USER_ACCESS_LEVEL -> "userAccessLevel = $value"
            Field.MEASURE_SYSTEM -> "measureSystem = $value"
            Field.ENGINE_HOURS_COUNTER -> "engineHoursCounter = $value"
            Field.MILEAGE_COUNTER -> "mileageCounter = $value"
            Field.GPRS_COUNTER -> "gprsCounter = $value"
            // PROPERTY must carry UnitPropertyData, otherwise the cast throws. Its converted
            // string is escaped here, because the caller escapes only String values.
            Field.PROPERTY -> {
                val propertyValue = UnitPropertyToStringConverter.convert(value as UnitPropertyData)
                "property = ${DatabaseUtils.sqlEscapeString(propertyValue)}"
            }
            Field.UNIT_CONNECTION_STATUS -> "unitConnectionStatus = $value"
            else -> ""
        }
    }

}
