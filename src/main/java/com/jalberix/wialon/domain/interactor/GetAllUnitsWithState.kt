/*
 * Pairs every unit with its last known state, marks units that have commands or report templates,
 * and returns the map as a success. The flags are written onto the AppUnit keys themselves, so the
 * callers see them on the same objects.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

class GetAllUnitsWithState @Inject constructor(
        private val itemRepository: ItemRepository,
        private val commandRepository: CommandRepository,
        private val reportsRepository: ReportsRepository) : UseCase<Map<AppUnit, UnitState?>>() {

    override suspend fun run(): Either<Failure, Map<AppUnit, UnitState?>> {
        val unitStates = itemRepository.unitStates
        // When the repository has no state map, or lacks a unit's id, that unit maps to null
        // instead of being dropped.
        val units = itemRepository.allUnits.associateWith { unitStates?.get(it.id) }
        checkCommands(units)
        checkReportTemplates(units)
        return right(units)
    }

    private fun checkCommands(units: Map<AppUnit, UnitState?>) {
        units.forEach {
            // Each unit must have a userAccessLevel; a null value throws here and aborts the run.
            // A unit is only ever set to true here, never reset.
            if (commandRepository.getCommands(it.key.id, it.key.userAccessLevel!!).isNotEmpty()) {
                it.key.hasCommands = true
            }
        }
    }

    private fun checkReportTemplates(units: Map<AppUnit, UnitState?>) {
        val reportTemplates = reportsRepository.getCachedTemplates()
        units.forEach { unit ->
            val forAllUnits = reportTemplates?.firstOrNull { it.isUnit && it.bindings?.unitBindings.isNullOrEmpty() != false } != null
            val isUnitBinding = reportTemplates?.firstOrNull { it.bindings?.unitBindings?.contains(unit.key.id) == true } != null
            // With no cached templates (null or empty), no unit is flagged, even when one of the
            // checks above passed.
            if (!reportTemplates.isNullOrEmpty() && (isUnitBinding || forAllUnits)) {
                unit.key.hasReportTemplates = true
            }
        }
    }

}
