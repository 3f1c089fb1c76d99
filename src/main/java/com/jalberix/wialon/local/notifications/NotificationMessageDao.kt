/*
 * Declares the Room queries over the notificationMessages table that NotificationStorage forwards
 * to. Reads and updates are scoped by userId and serverHash, except markNotificationAsRemoved,
 * which matches on time, unitId and serverHash. Removal is a soft flag: the general list and name
 * queries filter isRemoved = 0, while the unread queries and mark-as-read updates do not check it.
 * Rows are physically deleted only by limitNotificationsRows.
 */
package com.jalberix.wialon.local.notifications

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomWarnings

/**
 * Silences Room's warning when a query's result columns do not all match the fields of the
 * returned type.
 */
@SuppressWarnings(RoomWarnings.CURSOR_MISMATCH)
@Dao
abstract class NotificationMessageDao {

    /**
     * A row that collides with the unique index on time, text, notificationName, unitId and
     * serverHash is skipped, and Room returns -1 instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertMessage(messages: NotificationMessageEntity): Long

    /**
     * Returns one row id per input entity, in order, with -1 for each skipped duplicate.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertMessages(messages: List<NotificationMessageEntity>): List<Long>

    @Query("SELECT * FROM notificationMessages " +
            "WHERE userId = :userId AND serverHash = :serverHash AND isRemoved = 0 ORDER BY time DESC")
    abstract fun getAllMessages(userId: Long, serverHash: Int): List<NotificationMessageEntity>

    /**
     * Offset skips rows of the newest-first order; offset 20 with limit 20 returns the 21st
     * through 40th newest messages.
     */
    @Query("SELECT * FROM notificationMessages " +
            "WHERE userId = :userId AND serverHash = :serverHash AND isRemoved = 0 ORDER BY time DESC LIMIT :limit OFFSET :offset")
    abstract fun getMessages(
        userId: Long,
        serverHash: Int,
        offset: Int,
        limit: Int
    ): List<NotificationMessageEntity>

    /**
     * Same paging, restricted to a single notification name.
     */
    @Query(
        "SELECT * FROM notificationMessages " +
                "WHERE userId = :userId AND " +
                "notificationName = :notificationName AND " +
                "serverHash = :serverHash AND " +
                "isRemoved = 0 " +
                "ORDER BY time DESC LIMIT :limit OFFSET :offset"
    )
    abstract fun getMessages(
        userId: Long,
        notificationName: String,
        serverHash: Int,
        offset: Int,
        limit: Int
    ): List<NotificationMessageEntity>

    /**
     * Distinct names of visible messages, sorted alphabetically rather than by time.
     */
    @Query(
        "SELECT DISTINCT notificationName FROM notificationMessages " +
                "WHERE userId = :userId AND serverHash = :serverHash AND isRemoved = 0 ORDER BY notificationName"
    )
    abstract fun getNotificationsName(userId: Long, serverHash: Int): List<String>

    @Query(
        "UPDATE notificationMessages SET isRead = 1 WHERE userId = :userId AND " +
                "serverHash = :serverHash"
    )
    abstract fun markAllMessagesAsRead(userId: Long, serverHash: Int)

    @Query("UPDATE notificationMessages " +
            "SET isRead = 1 " +
            "WHERE notificationName = :notificationName AND " +
            "userId = :userId AND " +
            "serverHash = :serverHash")
    abstract fun markSelectedMessagesAsRead(userId: Long, notificationName: String, serverHash: Int)

    /**
     * Keeps only the newest rowsCount rows for this user and server, soft-removed ones included,
     * and deletes the rest; with rowsCount 100 and 150 matching rows, the 50 oldest go. A
     * rowsCount of 0 deletes them all.
     */
    @Query("DELETE " +
            "FROM notificationMessages " +
            "WHERE userId = :userId AND serverHash = :serverHash AND " +
                "id NOT IN (" +
                    "SELECT id FROM notificationMessages " +
                    "WHERE userId = :userId AND serverHash = :serverHash " +
                    "ORDER BY time DESC LIMIT :rowsCount" +
                ")"
    )
    abstract fun limitNotificationsRows(userId: Long, serverHash: Int, rowsCount: Int)

    /**
     * Includes names whose only unread messages are soft-removed.
     */
    @Query(
        "SELECT DISTINCT notificationName FROM notificationMessages " +
                "WHERE isRead = 0 AND userId = :userId AND serverHash = :serverHash " +
                "ORDER BY time DESC"
    )
    abstract fun getUnreadMessageNames(userId: Long, serverHash: Int): List<String>

    @Query(
        "SELECT * FROM notificationMessages " +
                "WHERE isRead = 0 AND userId = :userId AND serverHash = :serverHash " +
                "ORDER BY time DESC"
    )
    abstract fun getUnreadMessages(userId: Long, serverHash: Int): List<NotificationMessageEntity>

    @Query(
        "UPDATE notificationMessages SET isRemoved = 1 WHERE userId = :userId AND " +
                "serverHash = :serverHash"
    )
    abstract fun markAllNotificationAsRemoved(userId: Long, serverHash: Int)


    @Query(
        "UPDATE notificationMessages SET isRemoved = 1 WHERE notificationName = :notificationName AND " +
                "userId = :userId AND serverHash = :serverHash"
    )
    abstract fun markNotificationAsRemovedByName(notificationName: String, userId: Long, serverHash: Int)

    /**
     * Matches on time, unitId and serverHash only, so rows of any userId with those values are
     * marked.
     */
    @Query("UPDATE notificationMessages " +
            "SET isRemoved = 1 " +
            "WHERE time = :time AND " +
            "unitId = :unitId AND " +
            "serverHash = :serverHash")
    abstract fun markNotificationAsRemoved(time: Long, unitId: Long, serverHash: Int)
}
