/*
 * Saves a changed notification template through the repository. params keeps the template on this
 * instance so that run can pass it on.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class UpdateNotification @Inject constructor(
    private val repository: NotificationRepository
) : UseCase<Boolean>() {

    private var notificationTemplate: NotificationTemplate? = null

    fun params(notificationTemplate: NotificationTemplate): UpdateNotification {
        this.notificationTemplate = notificationTemplate
        return this
    }

    /**
     * Calling run before params throws NullPointerException. Otherwise run returns right(true)
     * once updateNotification completes.
     */
    override suspend fun run(): Either<Failure, Boolean> {
        repository.updateNotification(notificationTemplate!!)
        return right(true)
    }
}
