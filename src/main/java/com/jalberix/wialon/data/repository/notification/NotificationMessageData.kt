/*
 * Holds one notification message, tied to a user and server by userId and serverHash; by default
 * it is unread.
 */
package com.jalberix.wialon.data.repository.notification

data class NotificationMessageData(
    var userId: Long,
    var unitId: Long,
    var text: String,
    var notificationName: String,
    var time: Long,
    var formattedTime: String?,
    var latitude: Double?,
    var longitude: Double?,
    var serverHash: Int = 0,
    var isRead: Boolean = false,
    var isRemoved :Boolean? = false
)
