/*
 * Keeps only the dashboard units that have both a position and a state. It collects the ids of the
 * resources found by searchResources as strings. The geofence repository then works out which
 * zones hold which of those units.
 */
package com.jalberix.wialon.domain.interactor.dashboard

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.entities.geofences.Geofence
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/** The geofences of the user's resources with the units that stand in them */
class GetDashboardGeoFences @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository,
    private val itemRepository: ItemRepository,
    private val sessionRepository: SessionRepository,
    private val commandRepository: CommandRepository,
    private val reportsRepository: ReportsRepository
) : UseCase<Map<Geofence, List<Pair<AppUnit, UnitState>>>>() {

    override suspend fun run(): Either<Failure, Map<Geofence, List<Pair<AppUnit, UnitState>>>> {
        val units = dashboardUnits(itemRepository, sessionRepository, commandRepository, reportsRepository)
            .mapNotNull { (unit, state) -> if (unit.position != null && state != null) unit to state else null }
        // With no unit to place, the result is an empty map, and no resource or zone lookup is
        // made.
        if (units.isEmpty()) return right(emptyMap())
        val resourceIds = itemRepository.searchResources().map { it.id.toString() }
        return right(geoFenceRepository.resolveZonesForDashboard(units, resourceIds))
    }
}
