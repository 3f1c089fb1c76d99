/*
 * Hands a received notification message to the repository and reports success. params stores the
 * message for the following run.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class UpdateFcmMessage @Inject constructor(private val repository: NotificationRepository) : UseCase<Boolean>() {

    private var message: NotificationMessage? = null

    fun params(message: NotificationMessage): UpdateFcmMessage {
        this.message = message
        return this
    }

    /**
     * run needs params first, since message!! throws on null. The result is right(true) whenever
     * notificationReceived returns normally.
     */
    override suspend fun run(): Either<Failure, Boolean> {
        repository.notificationReceived(message!!)
        return right(true)
    }
}
