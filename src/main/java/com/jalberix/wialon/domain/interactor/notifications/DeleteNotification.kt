/*
 * Use case that deletes one notification template through the repository; params stores the
 * template on the instance and run reads it, so each execution needs its own params call.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class DeleteNotification @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<Unit>() {
    private var template: NotificationTemplate? = null

    fun params(template: NotificationTemplate): DeleteNotification {
        this.template = template
        return this
    }

    /**
     * Requires params first, because template!! throws when it is unset; the repository result is
     * always wrapped as Right.
     */
    override suspend fun run(): Either<Failure, Unit> =
        right(notificationRepository.deleteNotification(template!!))
}
