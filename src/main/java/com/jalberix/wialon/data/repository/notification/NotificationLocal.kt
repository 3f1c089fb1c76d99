/*
 * Declares the local store for notification messages. Every read and update except
 * markNotificationAsRemoved takes a userId and serverHash pair. Inserts take neither as arguments,
 * since NotificationMessageData carries both fields.
 */
package com.jalberix.wialon.data.repository.notification

interface NotificationLocal {

    fun insertNotificationMessage(notificationMessageData: NotificationMessageData): Long
    fun insertNotificationMessages(notificationMessagesData: List<NotificationMessageData>): List<Long>
    fun getUnreadNotifications(userId: Long,serverHash: Int): List<NotificationMessageData>
    fun markNotificationsMessagesAsRemovedByName(notificationName: String, userId: Long,serverHash: Int)
    fun markAllNotificationMessagesAsRemoved(userId: Long,serverHash: Int)
    fun markAllNotificationMessagesAsRead(userId: Long,serverHash: Int)
    fun markSelectedNotificationMessagesAsRead(userId: Long, notificationName: String,serverHash: Int)
    fun getNotificationsName(userId: Long,serverHash: Int): List<String>
    fun getUnreadNotificationNames(userId: Long,serverHash: Int): List<String>
    fun getAllNotificationMessages(userId: Long,serverHash: Int): List<NotificationMessageData>
    /**
     * Paged read where offset and limit pick a window of the user's messages; the next overload
     * adds a notificationName filter.
     */
    fun getMessages(userId: Long, serverHash: Int, offset: Int, limit: Int): List<NotificationMessageData>
    fun getMessages(userId: Long, notificationName: String, serverHash: Int, offset: Int, limit: Int): List<NotificationMessageData>
    fun limitNotificationsRows(rowsCount: Int,userId: Long,serverHash: Int)
    /**
     * Picks messages by time and unitId within one server, with no userId argument.
     */
    fun markNotificationAsRemoved(time: Long, unitId: Long,serverHash: Int)
}
