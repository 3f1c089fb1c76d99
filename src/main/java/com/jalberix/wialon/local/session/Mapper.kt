/*
 * Turns a list of unit ids, or a map from group id to unit ids, into monitoring rows tagged with
 * the hosting flag and group.
 */
package com.jalberix.wialon.local.session

fun convertToMonitoringEntities(
    ids: List<Long>?,
    isHosting: Boolean,
    groupId: Long? = null
): List<MonitoringEntity> {
    // A null list yields an empty list rather than null.
    return ids?.map { MonitoringEntity(it, isHosting, groupId) } ?: ArrayList()
}

fun convertToMonitoringEntities(
    ids: Map<Long, List<Long>?>?,
    isHosting: Boolean
): List<MonitoringEntity> {
    if (ids != null) {
        val result = mutableListOf<MonitoringEntity>()
        for (mutableEntry in ids) {
            // For example, {5: [1, 2], 7: []} gives rows (1, group 5), (2, group 5) and (-1, group
            // 7).
            if (mutableEntry.value == null || mutableEntry.value?.isEmpty() == true) {
                // -1 marks a group that has no units
                result.add(MonitoringEntity(-1L, isHosting, mutableEntry.key))
            } else {
                result.addAll(
                    convertToMonitoringEntities(
                        mutableEntry.value,
                        isHosting,
                        mutableEntry.key
                    )
                )
            }
        }
        return result
    } else {
        return ArrayList()
    }
}
