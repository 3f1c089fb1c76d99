/*
 * Room data-access object for the userMessages table; every query filters on userId, so reads,
 * deletes and read-flag updates never touch another user's rows.
 */
package com.jalberix.wialon.local.usermessages

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
abstract class UserMessagesDao {

    @Insert
    abstract fun insertMessages(messages: List<UserMessagesEntity>)

    @Query("SELECT * FROM userMessages WHERE userId=:uId ORDER BY t DESC")
    abstract fun getUserMessages(uId: Long): List<UserMessagesEntity>

    @Query("SELECT * FROM userMessages WHERE userId=:userId ORDER BY id DESC LIMIT 1")
    abstract fun getLasAddedMessage(userId: Long): UserMessagesEntity

    @Query("DELETE FROM userMessages WHERE userId=:userId")
    abstract fun removeAllMessages(userId: Long)

    @Query("DELETE FROM userMessages WHERE (messageId = :mid AND userId=:uId)")
    abstract fun removeMessage(uId: Long, mid: Int)

    @Query("UPDATE userMessages SET isRead=:read WHERE (messageId = :mid AND userId=:uId)")
    abstract fun updateMessageRead(uId: Long, read: Boolean, mid: Int)
}
