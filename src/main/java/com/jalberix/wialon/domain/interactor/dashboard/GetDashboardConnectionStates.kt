/*
 * Splits the dashboard units into online and offline groups by connectionStatus, keeping the unit
 * order within each group.
 */
package com.jalberix.wialon.domain.interactor.dashboard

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

/** The units grouped by the connection state of their tracker (Wialon's netconn: 1 is connected) */
class GetDashboardConnectionStates @Inject constructor(
    private val itemRepository: ItemRepository,
    private val commandRepository: CommandRepository,
    private val reportsRepository: ReportsRepository,
    private val sessionRepository: SessionRepository
) : UseCase<Map<UnitStatus, List<Map.Entry<AppUnit, UnitState?>>>>() {

    override suspend fun run(): Either<Failure, Map<UnitStatus, List<Map.Entry<AppUnit, UnitState?>>>> {
        val units = dashboardUnits(itemRepository, sessionRepository, commandRepository, reportsRepository)
        // Only status 1 counts as online; every other value goes to the offline group.
        val (online, offline) = units.entries.partition { it.key.connectionStatus == 1 }
        // linkedMapOf keeps ONLINE before OFFLINE, and both keys are present even when a group is
        // empty.
        return right(linkedMapOf(UnitStatus.ONLINE to online, UnitStatus.OFFLINE to offline))
    }
}
