/*
 * Loads a unit's positions between two times in seconds from the events repository; params fills
 * the fields and run copies the result into a mutable list wrapped with right().
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.EventsRepository
import javax.inject.Inject

class LoadTrack @Inject constructor(private val eventsRepository: EventsRepository) : UseCase<List<Position?>>() {
    private var unitId: Long? = null
    private var timeInSecFrom: Long? = null
    private var timeInSecTo: Long? = null

    fun params(unitId: Long, timeInSecFrom: Long?, timeInSecTo: Long?) = this.apply {
        this.unitId = unitId
        this.timeInSecFrom = timeInSecFrom
        this.timeInSecTo = timeInSecTo
    }

    /**
     * Any Exception, including the one !! raises when either time was passed as null, becomes an
     * empty list wrapped with right() rather than a failure.
     */
    public suspend override fun run(): Either<Failure, List<Position?>> = try {
        eventsRepository.getUnitMessages(unitId!!, timeInSecFrom!!, timeInSecTo!!).toMutableList()
            .right()
    } catch (exc: Exception) {
        listOf<Position?>().right()
    }
}
