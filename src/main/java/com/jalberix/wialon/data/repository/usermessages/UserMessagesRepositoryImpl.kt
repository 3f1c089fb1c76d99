/*
 * Serves user messages from local storage. Stored UserMessageModel records are converted field by
 * field into domain UserMessage objects. Marking a message read updates storage and then
 * broadcasts an update event.
 */
package com.jalberix.wialon.data.repository.usermessages

import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.UserMessagesRepository

import javax.inject.Inject

class UserMessagesRepositoryImpl @Inject constructor(
    private val userMessagesLocal: UserMessagesLocal,
    private val eventObservable: EventObservable
) : BaseRepository(), UserMessagesRepository {

    override fun getCachedUserMessages(
        refresh: Boolean,
        userId: Long,
        sid: String
    ): List<UserMessage> {
        // Each stored record maps one to one; body is null whenever messageContents is null.
        return userMessagesLocal.getCachedUserMessages(userId).map {
            UserMessage(
                head = it.h,
                body = it.messageContents?.body,
                messageId = it.id,
                time = it.creationTime,
                isRead = it.isRead
            )
        }
    }

    override fun setUserMessageRead(messageId: Int, userId: Long, sid: String) {
        userMessagesLocal.updateMessageRead(messageId, userId)
        // The event is sent only after the local update, so listeners that read again see the new
        // read flag.
        eventObservable.notify(Event.CMS_MESSAGES_UPDATED)
    }

    override fun getLasAddedUserMessage(userId: Long): UserMessage {
        // This repeats the mapping used for the cached list, so a field change must be made in
        // both places.
        return userMessagesLocal.getLastAddedUserMessage(userId).let {
            UserMessage(
                head = it.h,
                body = it.messageContents?.body,
                messageId = it.id,
                time = it.creationTime,
                isRead = it.isRead
            )
        }
    }
}
