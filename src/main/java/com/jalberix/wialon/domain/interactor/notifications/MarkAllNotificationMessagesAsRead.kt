/*
 * Use case that marks notification messages as read: params stores a name, and run chooses between
 * the repository's mark-all and mark-selected calls depending on whether that name is empty.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class MarkAllNotificationMessagesAsRead @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<Unit>() {
    private var notificationName: String = ""

    /** An empty name marks the messages of every notification */
    fun params(notificationName: String): MarkAllNotificationMessagesAsRead {
        this.notificationName = notificationName
        return this
    }

    /**
     * Because the default is empty, a run without params marks everything; for example,
     * params("Speeding") marks only that notification's messages, while params("") marks all of
     * them.
     */
    override suspend fun run(): Either<Failure, Unit> =
        right(
            if (notificationName.isEmpty()) notificationRepository.markAllNotificationMessagesAsRead()
            else notificationRepository.markSelectedNotificationMessagesAsRead(notificationName)
        )
}
