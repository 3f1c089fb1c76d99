/*
 * Declares the server-side notification calls. These create, enable, delete and update
 * notification templates, register or unregister a mobile app for push, and read messages and
 * message counts. Each call takes a session sid except mergeActionUpdatedParams.
 */
package com.jalberix.wialon.data.repository.notification

import com.google.gson.JsonArray
import com.jalberix.wialon.data.model.item.MobileAppData

interface NotificationRemote {
    fun create(notificationData: NotificationData, lang: String, timeZone: Int, sid: String)
    fun enable(notificationData: NotificationData, isEnable: Boolean, sid: String)
    fun delete(notificationData: NotificationData, sid: String)
    fun registerPush(mobileApp: MobileAppData, sid: String): MobileAppData
    fun unRegisterPush(mobileApp: MobileAppData, sid: String): MobileAppData
    /**
     * Fetches messages in an index window from indexFrom to indexTo for one messageId, rather than
     * by time.
     */
    fun getNotificationMessages(resourceId: Long, userId: Long, messageId: Int, indexFrom: Long, indexTo: Long, sid: String): List<NotificationMessageData>
    fun getNotificationMessageCount(resourceId: Long, timeFrom: Long, messageId: Int, currentTime: Long, sid: String): Long
    /**
     * Plural form of the count call: it takes a list of message ids and returns a list of counts.
     */
    fun getNotificationMessagesCount(resourceId: Long, userId: Long, messagesId: List<Int>, currentTime: Long, sid: String): List<Long>
    fun getLastNotificationMessages(resourceId: Long, userId: Long, messageId: Int, currentTime: Long, messageCount: Int, sid: String): List<NotificationMessageData>
    fun refreshNotificationMessages(resourceId: Long, userId: Long, messageId: Int, currentTime: Long, messageCount: Int, sid: String): List<NotificationMessageData>
    /**
     * The single-id form returns a nullable NotificationData; the list overload returns
     * NotificationTemplateDetailed objects instead.
     */
    fun getNotificationTemplateDetails(resourceId: Long, notificationId: Long, sid: String): NotificationData?
    fun getNotificationTemplateDetails(resourceId: Long, notificationIds: List<Long>, sid: String): List<NotificationTemplateDetailed>
    fun update(resourceId: Long, userId: Long, notificationData: NotificationData, sid: String)
    fun updateStoreMsgFlags(resourceId: Long, userId: Long, notificationData: NotificationTemplateDetailed,sid: String)

    /**
     * Works only on a JsonArray of actions and a userId, returning a new JsonArray, so it needs no
     * session.
     */
    fun mergeActionUpdatedParams(oldAction: JsonArray, userId: Long): JsonArray
}
