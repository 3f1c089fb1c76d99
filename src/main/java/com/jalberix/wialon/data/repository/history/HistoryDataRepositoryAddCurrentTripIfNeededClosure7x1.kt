/*
 * Matches a speeding event lying wholly inside the given trip, comparing start and end times in
 * milliseconds; any missing time throws a NullPointerException.
 */
package com.jalberix.wialon.data.repository.history

import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.domain.entities.UnitEvent

internal class HistoryDataRepositoryAddCurrentTripIfNeededClosure7x1(private val trip: UnitEvent) : (UnitEvent) -> Boolean {
    override fun invoke(it: UnitEvent): Boolean {
        return it.type == Event.STATE_SPEEDING
                && it.from?.timeMs!! >= trip.from?.timeMs!! && it.to?.timeMs!! <= trip.to?.timeMs!!
    }
}
