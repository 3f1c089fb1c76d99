/*
 * Reloads the messages of one named notification through the repository and wraps the returned
 * list in a right result. params must be called before run, because run unwraps both fields with
 * !!.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import com.jalberix.wialon.domain.entities.NotificationMessage
import javax.inject.Inject

class RefreshNotificationMessages @Inject constructor(
    private val repository: NotificationRepository
) : UseCase<List<NotificationMessage>>() {

    private var notificationName: String? = null

    private var loadCount: Int? = null

    /**
     * loadCount defaults to 100 when omitted. Both values stay on this instance until params is
     * called again.
     */
    fun params(notificationName: String, loadCount: Int = 100): RefreshNotificationMessages {
        this.notificationName = notificationName
        this.loadCount = loadCount
        return this
    }

    override suspend fun run(): Either<Failure, List<NotificationMessage>> =
        right(repository.refreshNotificationMessages(notificationName!!, loadCount!!))
}
