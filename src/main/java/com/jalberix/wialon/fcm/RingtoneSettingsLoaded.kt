/*
 * Once settings are loaded, asks PushService's getUnreadNotifications use case for the unread list
 * and passes the settings along.
 */
package com.jalberix.wialon.fcm

import com.jalberix.wialon.domain.entities.Settings

internal class RingtoneSettingsLoaded(
    val parent: PushServiceGetRingtoneIdClosure
) : (Settings) -> Unit {
    override fun invoke(settings: Settings) {
        parent.parent.getUnreadNotifications.execute(UnreadNotificationsHandler(this, settings))
    }
}
