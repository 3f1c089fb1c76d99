/*
 * Declares local storage of user messages per user id: read all or the latest, mark read, remove,
 * and bulk insert.
 */
package com.jalberix.wialon.data.repository.usermessages

import com.jalberix.wialon.data.model.UserMessageModel

interface UserMessagesLocal {
    fun getCachedUserMessages(userId: Long): List<UserMessageModel>
    fun getLastAddedUserMessage(userId: Long): UserMessageModel
    fun updateMessageRead(messageId: Int, userId: Long)
    fun removeMessage(messageId: Int, userId: Long)
    fun removeAllMessages(userId: Long)
    fun insertUserMessages(messages: List<UserMessageModel>)
}
