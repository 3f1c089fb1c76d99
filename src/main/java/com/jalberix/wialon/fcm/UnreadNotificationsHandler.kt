/*
 * Routes the unread-notifications result: a failure goes to
 * PushServiceGetRingtoneIdClosure1x2x1x1, and a loaded list goes to UnreadNotificationsLoaded. It
 * carries the settings from the previous step so the last step can read the ringtone id.
 */
package com.jalberix.wialon.fcm

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.entities.Settings

internal class UnreadNotificationsHandler(
    val parent: RingtoneSettingsLoaded,
    val settings: Settings
) : (Either<Failure, List<NotificationMessage>>) -> Unit {
    override fun invoke(it: Either<Failure, List<NotificationMessage>>) {
        it.either(PushServiceGetRingtoneIdClosure1x2x1x1, UnreadNotificationsLoaded(this))
    }
}
