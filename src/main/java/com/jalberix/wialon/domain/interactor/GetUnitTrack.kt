/*
 * Loads the event messages of one unit between two times from the events repository and returns
 * the list, which may be null, in the right branch.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.EventMessage
import com.jalberix.wialon.domain.repository.EventsRepository
import javax.inject.Inject

class GetUnitTrack @Inject constructor(
    private val eventsRepository: EventsRepository
) : UseCase<List<EventMessage>?>() {

    private var unitId: Long? = null
    private var timeFrom: Long? = null
    private var timeTo: Long? = null

    /**
     * Must be called before run, which reads all three values with !! and throws if any is unset;
     * returns this so the call can be chained.
     */
    fun params(unitId: Long, timeFrom: Long, timeTo: Long): GetUnitTrack {
        this.unitId = unitId
        this.timeFrom = timeFrom
        this.timeTo = timeTo
        return this
    }

    override suspend fun run(): Either<Failure, List<EventMessage>?> =
        right(eventsRepository.getUnitMessages(unitId!!, timeFrom!!, timeTo!!))
}
