/*
 * Turns off push delivery for an app and device by calling the repository's disablePushes. params
 * stores the app name, app id and device on this instance before run uses them.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class UnregisterPushes @Inject constructor(
    val notificationRepository: NotificationRepository
): UseCase<Unit>() {

    private var currentAppName: String? = null
    private var currentAppId: String? = null
    private var currentDevice: String? = null

    fun params(currentAppName: String, currentAppId: String, currentDevice: String): UnregisterPushes {
        this.currentAppName = currentAppName
        this.currentAppId = currentAppId
        this.currentDevice = currentDevice
        return this
    }

    /**
     * Each field is unwrapped with !!, so run fails with NullPointerException unless params came
     * first. Normal completion always yields right(Unit).
     */
    override suspend fun run(): Either<Failure, Unit> =
        right(notificationRepository.disablePushes(currentAppName!!, currentAppId!!, currentDevice!!))
}
