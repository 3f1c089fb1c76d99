/*
 * Turns repository-layer notification data into Room entities, singly or for a whole collection,
 * before they are inserted.
 */
package com.jalberix.wialon.local.notifications

import com.jalberix.wialon.data.repository.notification.NotificationMessageData

fun Collection<NotificationMessageData>.toEntity(): List<NotificationMessageEntity> {
    return this.map { notification ->
        notification.toEntity()
    }
}

fun NotificationMessageData.toEntity(): NotificationMessageEntity {
    // isRead and isRemoved are not passed, so each new entity starts unread and not removed, and
    // id stays 0 for Room to generate.
    return NotificationMessageEntity(
        this.userId,
        this.unitId,
        this.text,
        this.notificationName,
        this.time,
        this.formattedTime,
        this.latitude,
        this.longitude,
        this.serverHash
    )
}
