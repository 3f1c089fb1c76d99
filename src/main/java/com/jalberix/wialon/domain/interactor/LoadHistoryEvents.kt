/*
 * Fetches a unit's history events from the history repository: params records the query in mutable
 * fields and run forwards them unchanged, wrapping the repository's list with right().
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.HistoryRepository
import javax.inject.Inject

class LoadHistoryEvents @Inject constructor(private val historyRepository: HistoryRepository) :
    UseCase<List<UnitEvent>>() {
    private var unitId: Long? = null
    private var offsetFromNow: Int? = null
    private var speedingMode: Int? = null
    private var speedLimit: Int? = null
    private var speedingMinDuration: Int? = null
    private var clearCache: Boolean = false

    /**
     * Every call resets all six fields, so clearCache returns to false unless passed again; the
     * three speeding arguments may be null and are passed on as null.
     */
    fun params(
        unitId: Long,
        offsetFromNow: Int,
        speedingMode: Int?,
        speedLimit: Int?,
        speedingMinDuration: Int?,
        clearCache: Boolean = false
    ) = this.apply {
        this.unitId = unitId
        this.offsetFromNow = offsetFromNow
        this.speedingMode = speedingMode
        this.speedLimit = speedLimit
        this.speedingMinDuration = speedingMinDuration
        this.clearCache = clearCache
    }

    suspend override fun run(): Either<Failure, List<UnitEvent>> {
        // unitId and offsetFromNow must have been set by params or !! throws; params(5, 3, null,
        // null, null) leads to loadHistoryEvents(5, 3, null, null, null, false).
        return historyRepository.loadHistoryEvents(
            unitId!!,
            offsetFromNow!!,
            speedingMode,
            speedLimit,
            speedingMinDuration,
            clearCache
        ).right()
    }
}
