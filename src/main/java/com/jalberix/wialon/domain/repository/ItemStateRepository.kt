/*
 * A contract for starting and stopping two listener kinds, events and event states, each
 * optionally limited to one unit. intervalMs defaults to 10000 ms.
 */
package com.jalberix.wialon.domain.repository

interface ItemStateRepository {
    fun startListenEvents(intervalMs: Long = 10000, unitId: Long? = null)
    fun stopListenEvents()
    fun startListenEventsStates(unitId: Long? = null)
    fun stopListenEventsStates()
    fun updateUnitsEventsStates()
}
