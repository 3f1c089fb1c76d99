/*
 * Builds a map from each unit visible in the current monitoring mode to its state, then marks the
 * units that have commands or report templates. Units come from the item repository, using the
 * session's hosting monitoring mode flag. States are looked up by unit id, so a unit with no
 * state, or a null state map, maps to null. The two check passes change the AppUnit keys in place,
 * and the same map is then returned in the right branch.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetUnitsWithStates @Inject constructor(
    private val itemRepository: ItemRepository,
    private val session: SessionRepository,
    private val commandRepository: CommandRepository,
    private val reportsRepository: ReportsRepository
) : UseCase<Map<AppUnit, UnitState?>>() {

    override suspend fun run(): Either<Failure, Map<AppUnit, UnitState?>> {
        val hostingMonitoringMode = session.isHostingMonitoringMode
        val unitStates = itemRepository.unitStates
        val units = itemRepository.getUnits(hostingMonitoringMode)
        val unitMap = mutableMapOf<AppUnit, UnitState?>()
        units.forEach {
            unitMap[it] = unitStates?.get(it.id)
        }
        checkCommands(unitMap)
        checkReportTemplates(unitMap)
        return right(unitMap)
    }

    private fun checkCommands(units: Map<AppUnit, UnitState?>) {
        units.forEach {
            // Throws NullPointerException if a unit's userAccessLevel is null; hasCommands is only
            // ever set to true and never cleared.
            if (commandRepository.getCommands(it.key.id, it.key.userAccessLevel!!).isNotEmpty()) {
                it.key.hasCommands = true
            }
        }
    }

    private fun checkReportTemplates(units: Map<AppUnit, UnitState?>) {
        val cachedTemplates = reportsRepository.getCachedTemplates()
        units.forEach { entry ->
            // A unit template without bindings applies to every unit
            val tFA = cachedTemplates?.firstOrNull {
                it.isUnit && it.bindings?.unitBindings.isNullOrEmpty()
            }
            val hasTemplatesForAllUnitsFlag = tFA != null

            // Matches a template bound to this unit's id whatever its isUnit value is; a template
            // with isUnit set and no bindings marks every unit through tFA instead.
            val hasTemplatesForUnitFlag = cachedTemplates?.firstOrNull {
                it.bindings?.unitBindings?.contains(entry.key.id) == true
            } != null

            if (!cachedTemplates.isNullOrEmpty() && (hasTemplatesForUnitFlag || hasTemplatesForAllUnitsFlag)) {
                entry.key.hasReportTemplates = true
            }
        }
    }
}
