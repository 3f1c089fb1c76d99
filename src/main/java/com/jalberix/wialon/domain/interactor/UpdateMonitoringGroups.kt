/*
 * Works out which units and groups to start or stop monitoring by comparing requested per-group
 * on/off states with the grouped units the item repository reports. It then sends that difference
 * to the batch repository and stores the mode and monitored ids in the session. params must be
 * called before run. group refills all five collections before run reads them.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.repository.BatchRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository

import javax.inject.Inject

class UpdateMonitoringGroups @Inject constructor(
    private val itemRepository: ItemRepository,
    private val batchRepository: BatchRepository,
    private val session: SessionRepository
) : UseCase<Unit>() {

    /**
     * Unset until params runs, so calling run first throws on this lateinit field.
     */
    private lateinit var states: Map<Group, Boolean>
    /**
     * Left null until params, so the isHosting!! reads in run throw if params was skipped.
     */
    private var isHosting: Boolean? = null

    private val addUnits: MutableSet<Long> = mutableSetOf()
    private val removeUnits: MutableSet<Long> = mutableSetOf()
    private val addGroups: MutableList<Long> = mutableListOf()
    private val removeGroups: MutableList<Long> = mutableListOf()
    /**
     * Holds only enabled groups, each group id mapped to its unit ids, and is passed to both the
     * batch update and the session.
     */
    private val monitoringGroups: HashMap<Long, List<Long>> = hashMapOf()

    fun params(states: Map<Group, Boolean>, isHosting: Boolean) = apply {
        this.states = states
        this.isHosting = isHosting
    }

    override suspend fun run(): Either<Failure, Unit> {
        // Must run before the reads below, since group fills the add, remove and monitoring
        // collections used by the batch call.
        group(itemRepository.getGroupedUnits(isHosting!!))

        val userId = session.userId
        val nextAddUnits = addUnits.toList()
        val nextRemoveUnits = removeUnits.toList()
        batchRepository.updateMonitoringGroups(userId, nextAddUnits, nextRemoveUnits, addGroups, removeGroups, monitoringGroups, isHosting!!, session.sid)

        session.setMonitoringMode(isHosting!!)
        session.updateMonitoringIds(monitoringGroups, isHosting!!)

        return right(Unit)
    }

    // Compares the requested group states with the groups currently in the session
    private fun group(sessionGroups: Map<Group, List<AppUnit>>) {
        // Clearing first keeps results from an earlier run out of this one when the same instance
        // is reused.
        addUnits.clear()
        removeUnits.clear()
        addGroups.clear()
        removeGroups.clear()
        monitoringGroups.clear()
        val availableGroups = mutableSetOf<Long>()
        val availableUnits = mutableSetOf<Long>()
        sessionGroups.entries.forEach {
            availableGroups.add(it.key.id)
            for (unit in it.value) {
                availableUnits.add(unit.id)
            }
        }

        val nextAddUnits = mutableSetOf<Long>()
        val nextRemoveUnits = mutableSetOf<Long>()
        for (groupState in states.entries) {
            val groupId = groupState.key.id
            val groupUnits = groupState.key.unitIds
            // True when the group id is among the groups the repository returned, that is, already
            // present.
            val currentState = availableGroups.contains(groupId)
            if (groupState.value) {
                nextAddUnits.addAll(groupUnits)
                monitoringGroups[groupId] = groupState.key.unitIds
                // A group goes into addGroups only when it is enabled and absent, and into
                // removeGroups only when it is disabled and present.
                if (!currentState) addGroups.add(groupId)
            } else {
                nextRemoveUnits.addAll(groupUnits)
                if (currentState) removeGroups.add(groupId)
            }
        }

        // A unit is removed only if no enabled group still contains it
        val removingUnits = nextRemoveUnits.filter { availableUnits.contains(it) && !nextAddUnits.contains(it) }
        removeUnits.addAll(removingUnits)
        // Example: unit 7 sits in enabled group A and disabled group B and is already present. It
        // is kept out of removeUnits and, being available, out of addUnits too.
        val appendUnits = nextAddUnits.filterNot { availableUnits.contains(it) }
        addUnits.addAll(appendUnits)
    }
}
