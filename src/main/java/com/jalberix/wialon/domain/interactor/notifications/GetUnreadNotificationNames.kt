/*
 * Use case without parameters that asks the repository for the names of notifications with unread
 * messages and wraps the list as Right.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class GetUnreadNotificationNames @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<List<String>>() {

    override suspend fun run(): Either<Failure, List<String>> =
        right(notificationRepository.getUnreadNotificationNames())
}
