/*
 * Converts between UserMessageModel and UserMessagesEntity so the repository layer can cache a
 * user's messages in Room through UserMessagesDao. Inserts strip HTML tags from h and from the
 * body before storing, so later reads return the stripped text rather than what was passed in.
 * Reads rebuild each model field by field and pass no userId back into it.
 */
package com.jalberix.wialon.local.usermessages

import com.jalberix.wialon.data.model.MessageContents
import com.jalberix.wialon.data.model.UserMessageModel
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.utils.removeHtmlTags

class UserMessagesStorage(
    private val userMessagesDao: UserMessagesDao
) : UserMessagesLocal {

    override fun getLastAddedUserMessage(userId: Long): UserMessageModel {

        val messageEntity = userMessagesDao.getLasAddedMessage(userId)
        return UserMessageModel(
                messageEntity.messageId,
                messageEntity.t,
                MessageContents(messageEntity.body),
                messageEntity.h,
                messageEntity.s,
                messageEntity.isRead)
    }

    override fun insertUserMessages(messages: List<UserMessageModel>) {
        val entityList = arrayListOf<UserMessagesEntity>()
        messages.forEach {
            // The model's id becomes messageId and creationTime becomes t; the row id stays 0 so
            // Room assigns it on insert.
            val entity = UserMessagesEntity(
                    it.userId,
                    it.id,
                    it.creationTime,
                    removeHtmlTags(it.h),
                    it.s,
                    removeHtmlTags(it.messageContents?.body),
                    it.isRead
            )
            entityList.add(entity)
        }
        userMessagesDao.insertMessages(entityList)
    }

    override fun getCachedUserMessages(userId: Long): List<UserMessageModel> {

        val messageEntityList = userMessagesDao.getUserMessages(userId)
        val messageModelList = arrayListOf<UserMessageModel>()
        // The DAO's ordering is kept, so the returned list is newest first by t.
        messageEntityList.forEach {
            messageModelList.add(UserMessageModel(
                    it.messageId,
                    it.t,
                    MessageContents(it.body),
                    it.h,
                    it.s,
                    it.isRead
            ))
        }
        return messageModelList
    }

    override fun removeMessage(messageId: Int, userId: Long) {
        userMessagesDao.removeMessage(uId = userId, mid = messageId)
    }

    override fun removeAllMessages(userId: Long) {
        userMessagesDao.removeAllMessages(userId = userId)
    }

    override fun updateMessageRead(messageId: Int, userId: Long) {
        // Only ever sets isRead to true; nothing here marks a message unread again.
        userMessagesDao.updateMessageRead(read = true, uId = userId, mid = messageId)
    }
}
