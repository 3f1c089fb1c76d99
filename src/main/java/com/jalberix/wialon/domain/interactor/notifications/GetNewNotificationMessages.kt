/*
 * Use case that returns the new messages of one notification from the repository; params stores
 * the name on the instance, and run forwards it and wraps the list as Right.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class GetNewNotificationMessages @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<List<NotificationMessage>>() {
    /**
     * Stays empty until params is called, and keeps its last value afterwards, so a run without a
     * fresh params call reuses the previous name.
     */
    private var notificationName: String = ""

    fun params(notificationName: String): GetNewNotificationMessages {
        this.notificationName = notificationName
        return this
    }

    override suspend fun run(): Either<Failure, List<NotificationMessage>> =
        right(notificationRepository.getNewNotificationMessages(notificationName))
}
