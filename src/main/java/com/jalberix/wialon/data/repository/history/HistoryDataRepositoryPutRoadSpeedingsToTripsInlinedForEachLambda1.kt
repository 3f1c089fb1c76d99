/*
 * Predicate that asks the repository's speedingIsInTrip whether the given event falls inside the
 * trip held by this object.
 */
package com.jalberix.wialon.data.repository.history

import com.jalberix.wialon.data.model.Event

internal class HistoryDataRepositoryPutRoadSpeedingsToTripsInlinedForEachLambda1(private val trip: Event, private val repository: HistoryDataRepository, private val eventList: List<Event>) : (Event) -> Boolean {
    override fun invoke(it: Event): Boolean {
        return repository.speedingIsInTrip(trip, it)
    }
}
