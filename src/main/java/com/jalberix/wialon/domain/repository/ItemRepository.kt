/*
 * A contract for reading units, groups, resources, report templates and unit states, and for
 * toggling data flags and session items. getUnits has two overloads: one picks by monitoring mode,
 * the other by an optional list of ids. getUnit is non-null, while getUnitState is nullable.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.Resource
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.entities.reports.Template

interface ItemRepository {
    fun getUnitState(unitId: Long): UnitState?
    fun getUnits(isHosting: Boolean): List<AppUnit>
    /**
     * The id list itself is nullable, which sets this overload apart from the Boolean one.
     */
    fun getUnits(unitIds: List<Long>?): List<AppUnit>
    fun getUnit(unitId: Long): AppUnit
    fun getHardware(hardwareId: Long, sid: String): String
    fun searchUnits(): List<SimpleUnit>
    fun searchGroups(): List<Group>
    fun getGroupedUnits(isHosting: Boolean): Map<Group, List<AppUnit>>
    val allUnits: List<AppUnit>
    /**
     * JvmSuppressWildcards stops the Java-facing signature from exposing UnitState as a wildcard
     * type. The whole map is nullable.
     */
    val unitStates: Map<Long, @JvmSuppressWildcards UnitState>?
    fun searchResources(): List<Resource>
    fun searchReportsTemplate(): List<Template>
    /**
     * Returns a list of String-to-String maps. unitIds may be null.
     */
    fun updateDataFlagsParametersMessage(
        unitIds: List<Long>?,
        isEnable: Boolean
    ): List<Map<String, String>>
    fun updateSessionItems(isUnits:Boolean)
}
