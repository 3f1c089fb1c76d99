/*
 * Once unread notifications are loaded, asks the current user through getUser, handing the list on
 * to UserLookupHandler.
 */
package com.jalberix.wialon.fcm

import com.jalberix.wialon.domain.entities.NotificationMessage

internal class UnreadNotificationsLoaded(
    val parent: UnreadNotificationsHandler
) : (List<NotificationMessage>) -> Unit {
    override fun invoke(unreadNotifications: List<NotificationMessage>) {
        // The four parent hops go UnreadNotificationsHandler, RingtoneSettingsLoaded,
        // PushServiceGetRingtoneIdClosure, then PushService.
        parent.parent.parent.parent.getUser.execute(UserLookupHandler(this, unreadNotifications))
    }
}
