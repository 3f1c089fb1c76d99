/*
 * Routes the settings result for a push message: a failure goes to
 * PushServiceGetRingtoneIdClosure1x1, and loaded settings go to RingtoneSettingsLoaded. Later
 * steps reach back to this object for the notification's user id, server hash and user name.
 */
package com.jalberix.wialon.fcm

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Settings

internal class PushServiceGetRingtoneIdClosure(
    val parent: PushService,
    val notificationUserId: Long?,
    val serverHash: Int?,
    val userName: String?
) : (Either<Failure, Settings>) -> Unit {
    override fun invoke(it: Either<Failure, Settings>) {
        it.either(PushServiceGetRingtoneIdClosure1x1, RingtoneSettingsLoaded(this))
    }
}
