/*
 * Last step of the push chain: updates the notification only when the loaded user matches the
 * notification's user and the server check passes.
 */
package com.jalberix.wialon.fcm

import com.jalberix.wialon.domain.entities.AppUser

internal class UserLoadedHandler(
    val parent: UserLookupHandler
) : (AppUser) -> Unit {
    override fun invoke(user: AppUser) {
        // Five hops up is PushServiceGetRingtoneIdClosure. A null id or a different user ends the
        // chain without an update.
        if (parent.parent.parent.parent.parent.notificationUserId != user.userId) {
            return
        }

        // A hash of 0 passes for any server. Otherwise server change must be available and the
        // hash must equal the current account base URL's hashCode, so a null hash never passes.
        if (parent.parent.parent.parent.parent.serverHash == 0 || (parent.parent.parent.parent.parent.parent.canChangeServer.isChangeServerAvailable
            && parent.parent.parent.parent.parent.serverHash == parent.parent.parent.parent.parent.parent.getAccountBaseUrl.getAccountBaseUrl().hashCode())
        ) {
            parent.parent.parent.parent.parent.parent.updateNotification(
                parent.parent.parent.parent.parent.notificationUserId,
                parent.parent.parent.parent.parent.userName,
                parent.parent.parent.settings.ringtoneId,
                parent.unreadNotifications
            )
        }
    }
}
