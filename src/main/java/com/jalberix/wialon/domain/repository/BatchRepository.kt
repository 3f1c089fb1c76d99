/*
 * A contract for operations that take an explicit user or item id and a session id. It covers
 * post-login initialization and edits to the monitored unit and group lists.
 */
package com.jalberix.wialon.domain.repository

interface BatchRepository {
    fun doPostLoginInitialization(userId: Long, sid: String)

    /**
     * The add and remove lists are passed together with the current monitoringUnits list.
     * isHosting selects between the two monitoring modes that SessionRepository also
     * distinguishes.
     */
    fun updateMonitoringUnits(
            userId: Long,
            addUnits: List<Long>,
            removeUnits: List<Long>,
            monitoringUnits: List<Long>,
            isHosting: Boolean,
            sid: String
    )

    /**
     * monitoringGroups maps each Long id to a list of Long ids. Unit and group additions and
     * removals go in one call.
     */
    fun updateMonitoringGroups(
            itemId: Long,
            addUnits: List<Long>,
            removeUnits: List<Long>,
            addGroups: List<Long>,
            removeGroups: List<Long>,
            monitoringGroups: Map<Long, List<Long>>,
            isHosting: Boolean,
            sid: String
    )
}
