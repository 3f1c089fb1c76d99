/*
 * Asks the events repository to update the data flags events for one unit, whose id params stores
 * for run.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.EventsRepository
import javax.inject.Inject

class UnitInfoInitialization @Inject constructor(private val eventsRepository: EventsRepository) :
    UseCase<Unit>() {
    private var unitId: Long? = null

    fun params(unitId: Long) = this.apply {
        this.unitId = unitId
    }

    /**
     * The also block runs the repository call before run returns the already built right() value,
     * so the call's result is dropped and only its exceptions escape.
     */
    public override suspend fun run(): Either<Failure, Unit> =
        Unit.right().also { eventsRepository.updateUnitDataFlagsEvents(unitId!!) }
}
