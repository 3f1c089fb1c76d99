/*
 * Converts Room notification rows into repository-layer data objects, singly or for a whole
 * collection, copying every column except the generated id.
 */
package com.jalberix.wialon.local.notifications

import com.jalberix.wialon.data.repository.notification.NotificationMessageData

/**
 * Keeps the input's iteration order; an empty collection gives an empty list.
 */
fun Collection<NotificationMessageEntity>.toData(): List<NotificationMessageData> {
    return this.map { notification ->
        notification.toData()
    }
}

fun NotificationMessageEntity.toData(): NotificationMessageData {
    return NotificationMessageData(
        this.userId,
        this.unitId,
        this.text,
        this.notificationName,
        this.time,
        this.formattedTime,
        this.latitude,
        this.longitude,
        this.serverHash,
        this.isRead,
        this.isRemoved
    )
}
