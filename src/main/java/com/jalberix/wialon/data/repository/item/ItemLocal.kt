/*
 * Declares the local store for units, groups, sensors and unit states. ItemDataRepository reads it
 * to build domain objects and writes it after remote session updates.
 */
package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.model.item.UnitState

/**
 * Lookups return data-layer models that the repository converts with session settings.
 */
interface ItemLocal {

    /**
     * Receives the units returned by a remote session update together with the ids removed in that
     * update.
     */
    fun updateSessionUnits(addUnits: List<UnitData>, removeIds: List<Long>)

    fun updateSessionGroups(groups: List<GroupData>, removeUds: List<Long>)

    fun getUnit(id: Long): UnitData

    fun updateUnitsFields(units: List<UnitData>)

    fun removeUnits(units: List<Long>)

    fun removeGroups(groups: List<Long>, units: List<Long>)

    fun getUnits(isHosting: Boolean): List<UnitData>

    fun getSensors(unitId: Long): List<SensorData>

    fun getGroupedUnits(isHosting: Boolean): Map<GroupData, List<UnitData>>

    fun getAllUnits(): List<UnitData>

    fun updateUnitsStates(unitsState: List<UnitState>)

    fun getUnitState(unitId: Long): UnitState?

    fun getUnitStates(): Map<Long, UnitState>?

    fun clear()
}
