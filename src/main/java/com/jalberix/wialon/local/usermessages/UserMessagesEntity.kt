package com.jalberix.wialon.local.usermessages

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "userMessages")
data class UserMessagesEntity(
        var userId: Long?,
        var messageId: Int?,
        var t: Long?,
        var h: String?,
        var s: String?,
        var body: String?,
        var isRead: Boolean
) {
    /**
     * Left at 0 so each insert gets a new row id; nothing deduplicates messageId.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
