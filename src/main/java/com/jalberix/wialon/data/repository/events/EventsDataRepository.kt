/*
 * Serves a unit's events and its message track by combining remote calls with stored unit data,
 * all using the session id from sessionLocal. Switching the watched unit through
 * updateUnitDataFlagsEvents also records the new unit there and refreshes the stored unit fields.
 */
package com.jalberix.wialon.data.repository.events

import com.jalberix.wialon.data.mapper.toDomain
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.toDomain
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.domain.repository.EventsRepository

import javax.inject.Inject

class EventsDataRepository @Inject constructor(
    private val itemRemote: EventsRemote,
    private val batchRemote: BatchRemote,
    private val itemLocal: ItemLocal,
    private val sessionLocal: SessionLocal
) : BaseRepository(), EventsRepository {

    /**
     * Runs only when no unit is tracked yet or a different one is requested. The old id is passed
     * before it is overwritten, so the batch call gets both units.
     */
    override fun updateUnitDataFlagsEvents(addUnit: Long) = with(sessionLocal) {
        if (currentUnitId == null || addUnit != currentUnitId) {
            val map = batchRemote.unitInfoInitialization(addUnit, currentUnitId, sid)
            currentUnitId = addUnit
            insertMonitoringItems(map)
        }
    }

    /**
     * Throws if the stored unit has no sensor list. Each sensor with appearInPopup true takes, in
     * name order, every remote event carrying its sensorId, renamed to the sensor's name. Events
     * matching no such sensor are dropped.
     */
    override fun getUnitEvents(unitId: Long): List<UnitEvent> = with(sessionLocal) {
        val sensorList = itemLocal.getUnit(unitId).sensors!!.toDomain()
            .sortedBy { it.name }

        val trueSensorList = itemRemote.getEvents(unitId, sid, measureUser, false)

        val unitEvents: MutableList<UnitEvent> = mutableListOf()
        sensorList.forEach {
            if (it.appearInPopup == true) {
                for (entity in trueSensorList) {
                    if (entity.id == it.sensorId) {
                        entity.name = it.name
                        unitEvents.add(entity.toDomain())
                    }
                }
            }
        }
        unitEvents
    }

    override fun getUnitMessages(unitId: Long, timeFrom: Long, timeTo: Long): List<Position> =
        with(sessionLocal) {
            // Each point's y becomes latitude and x becomes longitude; a point missing either
            // throws.
            itemRemote.getPacketMessages(unitId, sid, timeFrom, timeTo).map {
                Position(
                    latitude = it.y!!,
                    longitude = it.x!!
                )
            }
        }

    /**
     * Only the AVL_UNIT entry reaches local storage; other item types in the map are ignored.
     */
    private fun insertMonitoringItems(items: Map<ItemType, List<Any>>) {
        if (items.containsKey(ItemType.AVL_UNIT)) {
            val units = items[ItemType.AVL_UNIT] as List<UnitData>
            itemLocal.updateUnitsFields(units)
        }
    }
}
