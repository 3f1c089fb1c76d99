/*
 * Works out the push subscription state of this installation as a use case. params stores the app
 * name, app id and device, and run then checks the stored FCM token, the session's mobile app
 * properties and the session's token match, in that order, stopping at the first check that
 * decides.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.NotificationRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Tells whether this app on this device is subscribed to the user's push notifications, and with which FCM token
 */
class CheckPushes @Inject constructor(
    private val appSettingsRepository: AppSettingsRepository,
    private val sessionRepository: SessionRepository,
    private val notificationRepository: NotificationRepository
) : UseCase<PushesCheckResult>() {
    /**
     * These are filled only by params; run dereferences all three with !!, so running before
     * params throws a NullPointerException.
     */
    private var currentAppName: String? = null
    private var currentAppId: String? = null
    private var currentDevice: String? = null

    fun params(currentAppName: String, currentAppId: String, currentDevice: String): CheckPushes {
        this.currentAppName = currentAppName
        this.currentAppId = currentAppId
        this.currentDevice = currentDevice
        return this
    }

    /**
     * The order matters. An empty token fails before the session is consulted, and the token
     * comparison is reached only when the app properties match, so matching properties with a
     * different token yield HaveSubscriptionWithAnotherFcm.
     */
    override suspend fun run(): Either<Failure, PushesCheckResult> = when {
        appSettingsRepository.fcmToken.isEmpty() -> left(Failure.FcmTokenNotAvailable)
        !sessionRepository.isSameMobileAppProperties(currentAppName!!, currentAppId!!, currentDevice!!) ->
            right(PushesCheckResult.NoSubscription)
        sessionRepository.isSameFcmTokens -> right(PushesCheckResult.HaveValidSubscription)
        else -> right(PushesCheckResult.HaveSubscriptionWithAnotherFcm)
    }
}
