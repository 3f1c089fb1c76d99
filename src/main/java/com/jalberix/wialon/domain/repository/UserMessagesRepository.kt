/*
 * A contract for user messages: a cached list that can be refreshed, the last added message, and
 * marking one message read by its Int id.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.UserMessage

interface UserMessagesRepository {
    fun getCachedUserMessages(refresh: Boolean, userId: Long, sid: String): List<UserMessage>
    fun getLasAddedUserMessage(userId: Long): UserMessage
    fun setUserMessageRead(messageId: Int, userId: Long, sid: String)
}
