/*
 * Marks stored notifications as removed through the repository. params stores the selection on
 * this instance and run reads it, so params must come first. Each params call overwrites all three
 * fields, so an omitted argument resets to its default.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class MarkNotificationsRemoved @Inject constructor(
    private val repository: NotificationRepository
) : UseCase<Boolean>() {

    private var notificationsIds: List<Pair<Long, Long>>? = null
    private var markAll: Boolean = false
    private var notificationName: String? = null

    fun params(notificationsIds: List<Pair<Long, Long>>?, markAll: Boolean = false, notificationName: String? = null): MarkNotificationsRemoved {
        this.notificationsIds = notificationsIds
        this.markAll = markAll
        this.notificationName = notificationName
        return this
    }

    /**
     * Only one mode runs. markAll wins over a name, and a non-empty name wins over the id pairs,
     * so params(listOf(1L to 2L), false, "X") removes by name alone. Null ids with no name change
     * nothing, yet run still returns true.
     */
    override suspend fun run(): Either<Failure, Boolean> {
        if (markAll) {
            repository.markAllNotificationMessagesAsRemoved()
        } else {
            if (!notificationName.isNullOrEmpty()) {
                repository.markNotificationAsRemovedByName(notificationName!!)
            } else {
                notificationsIds?.forEach {
                    repository.markNotificationAsRemoved(it.first, it.second)
                }
            }
        }
        return right(true)
    }
}
