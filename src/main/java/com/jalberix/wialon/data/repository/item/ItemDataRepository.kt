/*
 * Serves unit, group, resource and report-template data to the domain layer by combining the
 * remote item API (ItemRemote), the local unit store (ItemLocal) and session-held settings
 * (SessionLocal). Remote searches and session updates run inside withTryReloginUpdate with the
 * session token. Reads of stored units run inside withTry and are converted with the session's
 * measurement, server-time-zone, direction and parameter flags. updateSessionItems changes which
 * units and groups the session follows: it compares stored units with the selected ids, sends the
 * difference to the remote, writes the response to ItemLocal and then posts Event.UNIT_UPDATE.
 */
package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.mapper.toDomain
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.BaseReLoginRepository
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.gis.GisLocal
import com.jalberix.wialon.data.repository.gis.GisRemote
import com.jalberix.wialon.data.repository.reports.toDomain
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.Resource
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.ItemRepository

import javax.inject.Inject

/**
 * Collaborators without private val are only handed to BaseReLoginRepository; the private ones are
 * also used directly here.
 */
class ItemDataRepository @Inject constructor(
    private val itemRemote: ItemRemote,
    private val itemLocal: ItemLocal,
    private val sessionLocal: SessionLocal,
    private val appSettingsLocal: AppSettingsLocal,
    batchRemote: BatchRemote,
    sessionRemote: SessionRemote,
    geoFenceLocal: GeoFenceLocal,
    userMessagesLocal: UserMessagesLocal,
    private val gisRemote: GisRemote,
    private val addressCache: GisLocal,
    private val eventObservable: EventObservable,
    analyticsRepository: AnalyticsRepository
) : BaseReLoginRepository(
    sessionLocal,
    sessionRemote,
    appSettingsLocal,
    itemRemote,
    itemLocal,
    userMessagesLocal,
    geoFenceLocal,
    batchRemote,
    eventObservable,
    analyticsRepository
), ItemRepository {

    /**
     * Fetches every unit through itemRemote with the session's sid and reduces each one to a
     * SimpleUnit.
     */
    override fun searchUnits(): List<SimpleUnit> = withTryReloginUpdate(sessionLocal.token) { sid ->
        itemRemote.loadAllUnits(sessionLocal.sid).toSimpleUnitList()
    }

    override fun searchGroups(): List<Group> = withTryReloginUpdate(sessionLocal.token) { sid ->
        itemRemote.loadAllGroups(sessionLocal.sid).toGroupList()
    }

    /**
     * Resource ids are cached in SessionLocal as strings. When that cache is present, each id is
     * parsed with toLong into a bare Resource and no network call is made. When it is null, the
     * full list is loaded remotely, its ids are cached and the loaded data is mapped to domain.
     */
    override fun searchResources(): List<Resource> = withTry {
        sessionLocal.resources?.map { resourceId ->
            Resource(resourceId.toLong())
        }
            ?: itemRemote.loadAllResources(sessionLocal.sid).apply {
                sessionLocal.resources = map { resource -> resource.id.toString() }
            }.toResourcesList()
    }

    /**
     * Templates for the session's resourceId are stored in SessionLocal.reportTemplates in their
     * data form before conversion.
     */
    override fun searchReportsTemplate(): List<Template> = withTry {
        itemRemote.loadReportsTemplate(sessionLocal.resourceId, sessionLocal.sid).apply {
            sessionLocal.reportTemplates = this
        }.toDomain()
    }

    /**
     * Reads stored units filtered by the hosting flag and converts them with the four session
     * display settings, the same conversion used by allUnits, getUnit and getGroupedUnits.
     */
    override fun getUnits(isHosting: Boolean): List<AppUnit> = withTry {
        itemLocal.getUnits(isHosting).toAppUnitList(
            sessionLocal.measureUser,
            sessionLocal.serverTimeWithZone,
            sessionLocal.isShowDirection,
            sessionLocal.isParametersAvailable
        )
    }

    /**
     * Asks the remote to switch parameter data flags for the given units and writes the returned
     * unit fields into ItemLocal. Returns one parameters map per returned unit, in response order;
     * a null parameters value becomes an empty map. A response without AVL_UNIT gives an empty
     * list.
     */
    override fun updateDataFlagsParametersMessage(
        unitIds: List<Long>?,
        isEnable: Boolean
    ): List<Map<String, String>> {
        val data = itemRemote.updateDataFlagsParametersMessage(unitIds, isEnable, sessionLocal.sid)

        // Each entry under AVL_UNIT is cast to UnitData, so an entry of another type throws
        // ClassCastException here.
        val units = data.getOrElse(ItemType.AVL_UNIT, { emptyList<UnitData>() })
            .map { unitData -> unitData as UnitData }
        itemLocal.updateUnitsFields(units)
        return units.map { it.parameters ?: emptyMap() }
    }

    /**
     * Builds the list one id at a time, so an id whose lookup or conversion throws is skipped
     * while the rest are still returned; a null id list gives an empty list.
     */
    override fun getUnits(unitIds: List<Long>?): List<AppUnit> {
        val units = mutableListOf<AppUnit>()
        unitIds?.forEach { id ->
            try {
                units.add(
                    itemLocal.getUnit(id).toDomain(
                        sessionLocal.measureUser,
                        sessionLocal.serverTimeWithZone,
                        sessionLocal.isShowDirection,
                        sessionLocal.isParametersAvailable
                    )
                )
            } catch (_: Exception) {
            }
        }
        return units
    }

    /**
     * Recomputed from ItemLocal on each access, so updateSessionItems sees the stored units as
     * they are before its remote call.
     */
    override val allUnits: List<AppUnit>
        get() = withTry {
        itemLocal.getAllUnits()
            .toAppUnitList(
                sessionLocal.measureUser,
                sessionLocal.serverTimeWithZone,
                sessionLocal.isShowDirection,
                sessionLocal.isParametersAvailable
            )
    }

    override fun getUnit(unitId: Long): AppUnit = withTry {
        itemLocal.getUnit(unitId).toDomain(
            sessionLocal.measureUser,
            sessionLocal.serverTimeWithZone,
            sessionLocal.isShowDirection,
            sessionLocal.isParametersAvailable
        )
    }


    override fun getGroupedUnits(isHosting: Boolean): Map<Group, List<AppUnit>> = withTry {
        itemLocal.getGroupedUnits(isHosting)
            .mapKeys { (group, _) -> group.toDomain() }
            .mapValues { (_, units) ->
                units.toAppUnitList(
                    sessionLocal.measureUser,
                    sessionLocal.serverTimeWithZone,
                    sessionLocal.isShowDirection,
                    sessionLocal.isParametersAvailable
                )
            }
    }

    override fun updateSessionItems(isUnits: Boolean) {
        withTryReloginUpdate(sessionLocal.token) { sid ->
            val hostingMode = sessionLocal.isHostingMonitoringMode

            val currentUnits = allUnits
            val selectedUnitsIds = sessionLocal.getMonitoringUnitIds(hostingMode, isUnits)
            var addUnits = mutableListOf<Long>()
            var removeUnits: MutableList<Long> = mutableListOf()
            val currentUnitsIds = currentUnits.map { unit -> unit.id }
            // Example: selected ids [1, 2, 3] with stored units [2, 4] give
            // addUnitsDifferenceCurrent [1, 3] and removeUnitsDifferenceSelected [4].
            var addUnitsDifferenceCurrent = selectedUnitsIds.filter { id -> !currentUnitsIds.contains(id) }
            var removeUnitsDifferenceSelected = currentUnitsIds.filter { id -> !selectedUnitsIds.contains(id) }
            // When SessionLocal reports a sid change, every selected id is sent as an addition and
            // the removal list stays empty. Otherwise only the two differences above are sent.
            if (sessionLocal.isSidChanged) {
                addUnits.addAll(selectedUnitsIds)
                sessionLocal.isSidChanged = true
            } else {
                addUnits.addAll(addUnitsDifferenceCurrent)
                removeUnits.addAll(removeUnitsDifferenceSelected)
            }
            val groupsIds = sessionLocal.getGroupsIds(hostingMode)
            // Group ids go in the add-groups slot when isUnits is false and in the remove-groups
            // slot when isUnits is true; the other slot is null.
            val updateData = itemRemote.updateSessionItems(
                addUnits,
                removeUnits,
                if (!isUnits) groupsIds else null,
                if (isUnits) groupsIds else null,
                sid
            )
            // Returned units are stored together with the removed unit ids. Returned groups are
            // stored with groupsIds as removals only in units mode, matching the remove-groups
            // request above.
            val units = updateData.getOrElse(ItemType.AVL_UNIT, { emptyList<UnitData>() })
                .map { unitData -> unitData as UnitData }
            itemLocal.updateSessionUnits(units, removeUnits)
            val groups = updateData.getOrElse(ItemType.AVL_UNIT_GROUP, { emptyList<GroupData>() })
                .map { groupData -> groupData as GroupData }
            itemLocal.updateSessionGroups(groups, if (!isUnits) mutableListOf() else groupsIds)

            // Posted after both local writes, so listeners that read ItemLocal see the updated
            // units and groups.
            eventObservable.notify(Event.UNIT_UPDATE)
        }
    }

    /**
     * Null when ItemLocal holds no state map; otherwise each state is converted with the server
     * time zone and kept under the same unit id.
     */
    override val unitStates: Map<Long, UnitState>?
        get() = itemLocal.getUnitStates()?.map { state ->
        Pair(state.key,  state.value.toDomain(sessionLocal.serverTimeWithZone))
    }?.toMap()

    /**
     * Null when no state is stored for the unit.
     */
    override fun getUnitState(unitId: Long): UnitState? = itemLocal.getUnitState(unitId)
        ?.toDomain(sessionLocal.serverTimeWithZone)

    /**
     * Holds the last hardware type string loaded by getHardware; it stays empty until the first
     * call.
     */
    var hardware = ""

    /**
     * Uses the sid passed in rather than the session's, and stores the loaded type in hardware
     * before returning it.
     */
    override fun getHardware(hardwareId: Long, sid: String): String = withTry {
        hardware = itemRemote.loadHardwareType(hardwareId, sid)
        hardware
    }
}
