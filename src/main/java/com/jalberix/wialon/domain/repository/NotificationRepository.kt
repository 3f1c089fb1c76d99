/*
 * A contract covering notification templates (list, detail, enable, create, update, delete) and
 * received notification messages (read, unread and removed state, paging). It also covers push
 * registration. Message operations are keyed either by notification name or by time plus unit id.
 * Register, update and disable pushes all take the same app name, app id and device triple.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.entities.NotificationTemplate

interface NotificationRepository {
    fun getNotificationTemplates(): MutableList<NotificationTemplate>
    /**
     * Nullable, so an id with no matching template yields null.
     */
    fun getNotificationDetailedInfo(notificationId: Long): NotificationTemplate?
    fun enableNotification(notificationTemplate: NotificationTemplate, isEnable: Boolean): NotificationTemplate
    fun createNotification(notificationTemplate: NotificationTemplate)
    fun updateNotification(notificationTemplate: NotificationTemplate)
    fun deleteNotification(notificationTemplate: NotificationTemplate)
    fun getUnreadNotifications(): MutableList<NotificationMessage>
    fun getAllNotificationsName(): List<String>
    fun getUnreadNotificationNames(): List<String>
    /**
     * Removes by name. markNotificationAsRemoved instead identifies one message by time and unit
     * id.
     */
    fun markNotificationAsRemovedByName(notificationName: String)
    fun notificationReceived(message: NotificationMessage)
    fun getAllNotificationMessages(): List<NotificationMessage>
    fun getNewNotificationMessages(notificationName: String): List<NotificationMessage>
    fun markSelectedNotificationMessagesAsRead(notificationName: String)
    fun markNotificationAsRemoved(notificationTime: Long, unitId: Long)
    /**
     * Paged by limit. refreshNotificationMessages takes the same name and limit pair.
     */
    fun getNextNotificationMessages(messageName: String, limit: Int): List<NotificationMessage>
    fun markAllNotificationMessagesAsRead()
    fun markAllNotificationMessagesAsRemoved()
    fun getCurrentNotificationsName(): List<String>
    fun refreshNotificationMessages(messageName: String, limitOfResult: Int): List<NotificationMessage>
    /**
     * These three strings match the arguments of SessionRepository.isSameMobileAppProperties.
     */
    fun registerPushes(
        currentAppName: String,
        currentAppId: String,
        currentDevice: String
    )

    fun updatePushes(
        currentAppName: String,
        currentAppId: String,
        currentDevice: String
    )

    fun disablePushes(
        currentAppName: String,
        currentAppId: String,
        currentDevice: String
    )
}
