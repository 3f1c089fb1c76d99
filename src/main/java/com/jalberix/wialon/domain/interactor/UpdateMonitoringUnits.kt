/*
 * Does the same comparison for single units. Each requested on/off state is checked against the
 * repository's allUnits to build add, remove and monitored lists. Those lists go to the batch
 * repository, and the mode and monitored ids are stored in the session. params must precede run.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.repository.BatchRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository

import javax.inject.Inject

class UpdateMonitoringUnits @Inject constructor(
    private val itemRepository: ItemRepository,
    private val batchRepository: BatchRepository,
    private val session: SessionRepository
) : UseCase<Unit>() {

    private var isHosting: Boolean? = null
    private lateinit var unitStates: Map<Long, Boolean>

    private val addUnits: MutableList<Long> = mutableListOf()
    private val removeUnits: MutableList<Long> = mutableListOf()
    /**
     * Lists every enabled unit, whether new or already present, and is what the session stores.
     */
    private val monitoringUnits: MutableList<Long> = mutableListOf()

    fun params(unitStates: Map<Long, Boolean>, isHosting: Boolean) = apply {
        this.unitStates = unitStates
        this.isHosting = isHosting
    }

    override suspend fun run(): Either<Failure, Unit> {
        group(itemRepository.allUnits)

        val userId = session.userId
        // The same field lists are passed here, and the next run clears them.
        batchRepository.updateMonitoringUnits(userId, addUnits, removeUnits, monitoringUnits, isHosting!!, session.sid)

        session.setMonitoringMode(isHosting!!)
        session.updateMonitoringIds(monitoringUnits, isHosting!!)

        return right(Unit)
    }

    // Compares the requested unit states with the units currently in the session
    private fun group(sessionUnits: List<AppUnit>) {
        addUnits.clear()
        removeUnits.clear()
        monitoringUnits.clear()
        for (unitState in unitStates.entries) {
            val unitId = unitState.key
            // Linear scan of all session units for each requested state.
            val currentState = sessionUnits.any { it.id == unitState.key }
            if (unitState.value) monitoringUnits.add(unitId)
            // Example: states {1: true, 2: false} with session unit 2 give add [1], remove [2] and
            // monitoring [1]. An enabled unit that is already present only enters monitoringUnits.
            if (!currentState && unitState.value) addUnits.add(unitId)
            if (currentState && !unitState.value) removeUnits.add(unitId)
        }
    }
}
