/*
 * Implements the repository's NotificationLocal interface on top of NotificationMessageDao. Each
 * method forwards its arguments to one DAO call, converting data objects to entities on the way in
 * and entities back to data objects on the way out. It keeps no state besides the DAO, so
 * ordering, paging and filtering all come from the SQL queries. Parameter order in the interface
 * sometimes differs from the DAO's.
 */
package com.jalberix.wialon.local.notifications

import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.data.repository.notification.NotificationMessageData

internal class NotificationStorage(private val notificationMessageDao: NotificationMessageDao) : NotificationLocal {

    /**
     * rowsCount comes first here but last in the DAO call; swapping them would trim to the wrong
     * count.
     */
    override fun limitNotificationsRows(rowsCount: Int, userId: Long, serverHash: Int) =
        notificationMessageDao.limitNotificationsRows(userId, serverHash, rowsCount)

    /**
     * Returns the new row id, or -1 when the unique index rejects a duplicate.
     */
    override fun insertNotificationMessage(notificationMessageData: NotificationMessageData): Long =
        notificationMessageDao.insertMessage(notificationMessageData.toEntity())

    override fun insertNotificationMessages(notificationMessagesData: List<NotificationMessageData>): List<Long> =
        notificationMessageDao.insertMessages(notificationMessagesData.toEntity())

    override fun getAllNotificationMessages(userId: Long, serverHash: Int): List<NotificationMessageData> =
        notificationMessageDao.getAllMessages(userId, serverHash).toData()

    override fun getNotificationsName(userId: Long, serverHash: Int): List<String> =
        notificationMessageDao.getNotificationsName(userId, serverHash)

    override fun getUnreadNotificationNames(userId: Long, serverHash: Int): List<String> =
        notificationMessageDao.getUnreadMessageNames(userId, serverHash)

    override fun getMessages(userId: Long, serverHash: Int, offset: Int, limit: Int): List<NotificationMessageData> =
        notificationMessageDao.getMessages(userId, serverHash, offset, limit).toData()

    override fun getUnreadNotifications(userId: Long, serverHash: Int): List<NotificationMessageData> =
        notificationMessageDao.getUnreadMessages(userId, serverHash).toData()

    /**
     * No userId is involved; the DAO matches only time, unitId and serverHash.
     */
    override fun markNotificationAsRemoved(time: Long, unitId: Long, serverHash: Int) =
        notificationMessageDao.markNotificationAsRemoved(time, unitId, serverHash)

    override fun markAllNotificationMessagesAsRemoved(userId: Long, serverHash: Int) =
        notificationMessageDao.markAllNotificationAsRemoved(userId, serverHash)

    /**
     * The name moves from first position here to the DAO's first position too, unlike
     * markSelectedNotificationMessagesAsRead, where it sits second.
     */
    override fun markNotificationsMessagesAsRemovedByName(notificationName: String, userId: Long, serverHash: Int) =
        notificationMessageDao.markNotificationAsRemovedByName(notificationName, userId, serverHash)

    /**
     * The notificationName overload pages within that single name only.
     */
    override fun getMessages(userId: Long, notificationName: String, serverHash: Int, offset: Int, limit: Int): List<NotificationMessageData> =
        notificationMessageDao.getMessages(userId, notificationName, serverHash, offset, limit).toData()

    override fun markAllNotificationMessagesAsRead(userId: Long, serverHash: Int) =
        notificationMessageDao.markAllMessagesAsRead(userId, serverHash)

    override fun markSelectedNotificationMessagesAsRead(userId: Long, notificationName: String, serverHash: Int) =
        notificationMessageDao.markSelectedMessagesAsRead(userId, notificationName, serverHash)
}
