/*
 * Toggles event listening in the item state repository: params stores the flags in mutable fields
 * and run reads them, so params must be called first on the same instance.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemStateRepository
import javax.inject.Inject

class ListenEvents @Inject constructor(private val itemStateRepository: ItemStateRepository) :
    UseCase<Unit>() {
    private val enable: Boolean = true
    private var start: Boolean? = null
    private var intervalMs: Long = 10_000L
    private var unitId: Long? = null

    /**
     * Every call overwrites all three fields, so params(false) leaves intervalMs at 10000 and
     * unitId null.
     */
    fun params(start: Boolean, intervalMs: Long = 10_000L, unitId: Long? = null) = this.apply {
        this.unitId = unitId
        this.start = start
        this.intervalMs = intervalMs
    }

    override suspend fun run(): Either<Failure, Unit> {
        return if (!enable) Unit.right() else {
            // start!! throws if params was never called; when start is false, only
            // stopListenEvents runs and the interval and unit are ignored.
            if (start!!) itemStateRepository.startListenEvents(
                intervalMs = intervalMs,
                unitId = unitId
            )
            else itemStateRepository.stopListenEvents()
            Unit.right()
        }
    }
}
