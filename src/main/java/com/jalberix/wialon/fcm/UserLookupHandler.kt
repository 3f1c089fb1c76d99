/*
 * Routes the current-user result: a failure goes to PushServiceGetRingtoneIdClosure1x2x1x2x1x1,
 * and a loaded AppUser goes to UserLoadedHandler. It keeps the unread notifications so they reach
 * updateNotification.
 */
package com.jalberix.wialon.fcm

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.entities.NotificationMessage

internal class UserLookupHandler(
    val parent: UnreadNotificationsLoaded,
    val unreadNotifications: List<NotificationMessage>
) : (Either<Failure, AppUser>) -> Unit {
    override fun invoke(it: Either<Failure, AppUser>) {
        it.either(PushServiceGetRingtoneIdClosure1x2x1x2x1x1, UserLoadedHandler(this))
    }
}
