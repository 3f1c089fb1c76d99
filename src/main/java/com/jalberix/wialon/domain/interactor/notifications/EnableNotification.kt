/*
 * Use case that switches a notification template on or off: params stores the template and the
 * wanted state, and run passes both to the repository.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class EnableNotification @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<Boolean>() {
    private var template: NotificationTemplate? = null
    private var enabled: Boolean = false

    fun params(template: NotificationTemplate, enabled: Boolean): EnableNotification {
        this.template = template
        this.enabled = enabled
        return this
    }

    /**
     * let discards the repository's return value, so the Right holds the requested flag; for
     * example, params(t, false) yields Right(false).
     */
    override suspend fun run(): Either<Failure, Boolean> =
        right(notificationRepository.enableNotification(template!!, enabled).let { enabled })
}
