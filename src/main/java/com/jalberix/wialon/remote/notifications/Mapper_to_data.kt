/*
 * Maps server notification messages to NotificationMessageData tagged with a user id.
 */
package com.jalberix.wialon.remote.notifications

import com.jalberix.wialon.data.repository.notification.NotificationMessageData
import com.jalberix.wialon.remote.model.NotificationMessage

/**
 * A null unitId, text, notificationName or time throws through !!, and the sixth argument is
 * always null.
 */
fun NotificationMessage.toData(userId: Long): NotificationMessageData {
    return NotificationMessageData(
        userId,
        unitId!!,
        text!!,
        notificationName!!,
        time!!,
        null,
        latitude,
        longitude
    )
}

fun Collection<NotificationMessage>.toData(userId: Long): List<NotificationMessageData> {
    return this.map { it.toData(userId) }
}
