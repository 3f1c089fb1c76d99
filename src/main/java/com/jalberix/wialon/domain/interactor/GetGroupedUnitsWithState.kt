/*
 * Loads units grouped by group for the session's hosting monitoring mode and pairs each unit with
 * its last known state. It then sets command and report-template flags on both units and groups,
 * and returns the nested map as a success. The flags are written onto the Group and AppUnit keys
 * in place.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetGroupedUnitsWithState @Inject constructor(
        private val itemRepository: ItemRepository,
        private val session: SessionRepository,
        private val commandRepository: CommandRepository,
        private val reportsRepository: ReportsRepository) : UseCase<Map<Group, Map<AppUnit, UnitState?>>>() {

    override suspend fun run(): Either<Failure, Map<Group, Map<AppUnit, UnitState?>>> {
        val hostingMonitoringMode = session.isHostingMonitoringMode
        val unitStates = itemRepository.unitStates
        // The same unit-state lookup feeds every group; a unit gets a null state when the state
        // map is null or lacks its id.
        val groupedUnits = itemRepository.getGroupedUnits(hostingMonitoringMode).mapValues {
            it.value.associateWith { entry -> unitStates?.get(entry.id) }
        }
        checkCommands(groupedUnits)
        checkReportTemplates(groupedUnits)
        return right(groupedUnits)
    }

    private fun checkCommands(groupedUnits: Map<Group, Map<AppUnit, UnitState?>>) {
        groupedUnits.forEach {
            it.value.forEach { unit ->
                if (commandRepository.getCommands(unit.key.id, unit.key.userAccessLevel!!).isNotEmpty()) {
                    // A group becomes true as soon as any one of its units has commands. Neither
                    // flag is ever reset to false here.
                    it.key.hasCommands = true
                    unit.key.hasCommands = true
                }
            }
        }
    }

    private fun checkReportTemplates(groupedUnits: Map<Group, Map<AppUnit, UnitState?>>) {
        val reportTemplates = reportsRepository.getCachedTemplates()
        groupedUnits.forEach { group ->
            group.value.forEach { unit ->
                val forAllGroups = reportTemplates?.firstOrNull { !it.isUnit && it.bindings?.groupBindings.isNullOrEmpty() != false } != null
                // A template that lists this group's id flags the group whatever its type. An
                // empty template list still blocks the flag in the check below.
                val isGroupBinding = reportTemplates?.firstOrNull { it.bindings?.groupBindings?.contains(group.key.id) == true } != null
                if (!reportTemplates.isNullOrEmpty() && (isGroupBinding || forAllGroups)) {
                    group.key.hasReportTemplates = true
                }
                // Same unit rule as the ungrouped use case: an unbound unit-type template, or one
                // that lists this unit's id, flags the unit.
                val forAllUnits = reportTemplates?.firstOrNull { it.isUnit && it.bindings?.unitBindings.isNullOrEmpty() != false } != null
                val isUnitBinding = reportTemplates?.firstOrNull { it.bindings?.unitBindings?.contains(unit.key.id) == true} != null
                if (!reportTemplates.isNullOrEmpty() && (isUnitBinding || forAllUnits)) {
                    unit.key.hasReportTemplates = true
                }
            }
        }
    }

}
