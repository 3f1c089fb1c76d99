/*
 * Use case that fetches the next messages of one notification: params stores the name and count,
 * and run passes both to the repository and wraps the list as Right.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class GetNextNotificationMessages @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<List<NotificationMessage>>() {
    /**
     * Both fields keep their last values between executions; without any params call, run sends an
     * empty name and a count of 0.
     */
    private var notificationName: String = ""
    private var count: Int = 0

    fun params(notificationName: String, count: Int): GetNextNotificationMessages {
        this.notificationName = notificationName
        this.count = count
        return this
    }

    override suspend fun run(): Either<Failure, List<NotificationMessage>> =
        right(notificationRepository.getNextNotificationMessages(notificationName, count))
}
