/*
 * Fetches the events for one unit from the events repository and returns them as a successful
 * result. params(unitId) must be called first, or the unitId!! read throws.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.domain.repository.EventsRepository

import javax.inject.Inject

class UpdateSensorsInfo @Inject constructor(
    private val eventsRepository: EventsRepository
) : UseCase<List<UnitEvent>>() {

    private var unitId: Long? = null

    fun params(unitId: Long) = apply { this.unitId = unitId }

    override suspend fun run(): Either<Failure, List<UnitEvent>> {
        // Always wraps the result as right, so failures are never returned as a Failure here.
        return right(eventsRepository.getUnitEvents(unitId!!))
    }
}
