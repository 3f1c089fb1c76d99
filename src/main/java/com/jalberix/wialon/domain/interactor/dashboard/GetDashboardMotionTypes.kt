/*
 * Sorts the units returned for the current monitoring mode into dashboard status buckets. run
 * pairs each unit with its cached state, or null when none is cached, and flags the units that
 * have commands or report templates. It then walks the pairs once and drops each into one of six
 * UnitStatus lists by a fixed priority. The two flagging passes change the AppUnit keys in place,
 * so the flags travel with the returned entries.
 */
package com.jalberix.wialon.domain.interactor.dashboard

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.AppError
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository

import javax.inject.Inject
import kotlin.math.max

class GetDashboardMotionTypes @Inject constructor(
    private val itemRepository: ItemRepository,
    private val commandRepository: CommandRepository,
    private val reportsRepository: ReportsRepository,
    private val sessionRepo: SessionRepository
) : UseCase<Map<UnitStatus, List<Map.Entry<AppUnit, UnitState?>>>>() {

    override suspend fun run(): Either<Failure, Map<UnitStatus, List<Map.Entry<AppUnit, UnitState?>>>> {
        val isHostingMode = sessionRepo.isHostingMonitoringMode
        val unitsStates = itemRepository.unitStates
        val units = itemRepository.getUnits(isHostingMode)
        // A LinkedHashMap keeps the getUnits order, so every bucket lists units in repository
        // order; a null unitStates map leaves every value null.
        val unitList = units.associateWithTo(
            LinkedHashMap(max(units.count(), 16)),
            {
                unitsStates?.get(it.id)
            }
        )


        checkCommands(unitList)
        checkReportTemplates(unitList)

        // All six buckets exist up front, so each ?.add below always finds its list and empty
        // categories come back as empty lists; ONLINE and OFFLINE are never keys.
        val groupedByMovement = mutableMapOf(
            UnitStatus.STATIONARY to mutableListOf<Map.Entry<AppUnit, UnitState?>>(),
            UnitStatus.STATIONARY_IGNITION_ON to mutableListOf(),
            UnitStatus.MOVING to mutableListOf(),
            UnitStatus.DATA_DETERMINED_BY_LBS to mutableListOf(),
            UnitStatus.NO_CURRENT_DATA to mutableListOf(),
            UnitStatus.NO_MESSAGES to mutableListOf()
        )

        unitList.entries.forEach { entry ->
            val pos = entry.key.position
            val state = entry.value

            var ignitionOn = state?.ignition ?: false
            var isLbsData = false
            var isNoCurrentData = false
            var isMovement = false
            var tripTimeout = sessionRepo.userMoveDuration
            val timeWithZone = sessionRepo.serverTimeWithZone

            if (pos != null) {
                // Age of the last position on the server clock; the unit counts as having no
                // current data once this age exceeds tripTimeout.
                val noMovementTimeout = timeWithZone.time - pos.time
                val speedUnitRefresh = 60L
                val actualTime = 3600L

                // A user move duration below 60 or above 59940 is replaced by 3600: 30 becomes
                // 3600, while 600 stays 600, and a position 700 old is then flagged stale.
                val longestTripTime = 59940L

                // fall back to one hour when the user's move duration is out of range
                if (tripTimeout < speedUnitRefresh) {
                    tripTimeout = actualTime
                } else if (tripTimeout > longestTripTime) {
                    tripTimeout = actualTime
                }

                if (pos.speed <= 0) {
                    // The 0x20000 bit of flag is tested only when speed is not positive, so a
                    // moving unit is never put in the LBS bucket.
                    isLbsData = pos.flag?.and(0x20000) != 0L
                } else {
                    isLbsData = false
                }

                isNoCurrentData = tripTimeout < noMovementTimeout
                isMovement = pos.speed > 0
            } else {
                // With no position every flag stays false, so the unit lands in NO_MESSAGES when
                // lastUpdate is null and in STATIONARY otherwise.
                ignitionOn = false
            }

            when {
                // The first matching branch wins: a moving unit whose position is older than
                // tripTimeout goes to NO_CURRENT_DATA, not MOVING.
                entry.key.lastUpdate == null -> {
                    groupedByMovement[UnitStatus.NO_MESSAGES]?.add(entry)
                }
                isNoCurrentData -> {
                    groupedByMovement[UnitStatus.NO_CURRENT_DATA]?.add(entry)
                }
                isLbsData -> {
                    groupedByMovement[UnitStatus.DATA_DETERMINED_BY_LBS]?.add(entry)
                }
                (ignitionOn) and (!isMovement) -> {
                    groupedByMovement[UnitStatus.STATIONARY_IGNITION_ON]?.add(entry)
                }

                //have speed
                isMovement -> {
                    groupedByMovement[UnitStatus.MOVING]?.add(entry)
                }

                else -> {
                    groupedByMovement[UnitStatus.STATIONARY]?.add(entry)
                }
            }
        }
        return right(groupedByMovement)
    }

    /**
     * Sets hasCommands when the repository has any command for the unit at its access level; the
     * flag is never cleared, and a null userAccessLevel throws.
     */
    private fun checkCommands(hash: Map<AppUnit, UnitState?>) {
        hash.entries.forEach {
            if (commandRepository.getCommands(it.key.id, it.key.userAccessLevel!!).isNotEmpty()) {
                it.key.hasCommands = true
            }
        }
    }

    /**
     * Flags a unit when the cache holds a unit template with no unit bindings or a template bound
     * to that unit's id; a null or empty cache flags nothing.
     */
    private fun checkReportTemplates(hash: Map<AppUnit, UnitState?>) {
        val reportTemplates = reportsRepository.getCachedTemplates()

        hash.entries.forEach { entry ->
            val networkTemplate: Template? = reportTemplates?.firstOrNull {
                (it.isUnit &&
                        it.bindings?.unitBindings.isNullOrEmpty())
            }
            val isNetworkTemplateExists: Boolean = networkTemplate != null
            val template = reportTemplates?.firstOrNull { it.bindings?.unitBindings?.firstOrNull { id -> id == entry.key.id } != null }
            val isUnitTemplateExists = template != null
            val isAnyTemplateExists = reportTemplates.isNullOrEmpty().not()
            if (isAnyTemplateExists.not()) {
                return@forEach
            }

            if (isUnitTemplateExists || isNetworkTemplateExists) {
                entry.key.hasReportTemplates = true
            }
        }
    }
}
