/*
 * Shared by the dashboard use cases. It fetches the units for the current hosting mode and pairs
 * each with its cached state. As a side effect it sets hasCommands and hasReportTemplates on the
 * unit objects themselves.
 */
package com.jalberix.wialon.domain.interactor.dashboard

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository

/** The monitored units with their states, marked when they have commands or report templates */
internal fun dashboardUnits(
    itemRepository: ItemRepository,
    sessionRepository: SessionRepository,
    commandRepository: CommandRepository,
    reportsRepository: ReportsRepository
): Map<AppUnit, UnitState?> {
    val states = itemRepository.unitStates
    val templates = reportsRepository.getCachedTemplates()
    // A unit missing from the state map, or a null map, gets a null state.
    return itemRepository.getUnits(sessionRepository.isHostingMonitoringMode).associateWith { states?.get(it.id) }.onEach { (unit, _) ->
        unit.hasCommands = commandRepository.getCommands(unit.id, unit.userAccessLevel ?: 0).isNotEmpty()
        // A unit template with no unit bindings counts for every unit; otherwise this unit's id
        // must be bound. With no cached templates the flag is false.
        unit.hasReportTemplates = templates?.any {
            (it.isUnit && it.bindings?.unitBindings.isNullOrEmpty()) || it.bindings?.unitBindings?.contains(unit.id) == true
        } == true
    }
}
