/*
 * Combines the server's notification templates and messages with a local message store scoped to
 * the session's user and server hash. Template changes go to the remote first and then raise
 * NOTIFICATION_TEMPLATES_CHANGED. Messages are written locally, trimmed to a cap, and read back in
 * pages. The shown map holds the paging offset for each notification name: getMessages sets it,
 * getNextNotificationMessages reads it and getNewNotificationMessages moves it forward, while a
 * refresh restarts a name at zero. Push registration goes through the remote, and its result is
 * kept in the session's list of mobile apps.
 */
package com.jalberix.wialon.data.repository.notification

import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.Item
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.NotificationRepository

internal class NotificationDataRepository(
    private val remote: NotificationRemote,
    private val itemRemote: ItemRemote,
    private val session: SessionLocal,
    private val appSettingsLocal: AppSettingsLocal,
    private val notificationLocal: NotificationLocal,
    private val eventObservable: EventObservable,
    private val itemLocal: ItemLocal
) : BaseRepository(), NotificationRepository {

    /**
     * Getters read the session on each use, so they follow a change of user or server.
     */
    private val userId get() = session.userId
    private val serverHash get() = session.serverUrlHash

    /**
     * Unit names keyed by id go along so the templates can name their units.
     */
    override fun getNotificationTemplates(): MutableList<NotificationTemplate> = withTry {
        itemRemote.loadNotificationTemplate(session.resourceId, session.sid)
            .toDomain(session.measureUser, itemLocal.getAllUnits().associate { it.id to it.name }).toMutableList()
    }

    override fun getNotificationDetailedInfo(notificationId: Long): NotificationTemplate? = withTry {
        remote.getNotificationTemplateDetails(session.resourceId, notificationId, session.sid)?.toDomain(session.measureUser)
    }

    /**
     * Returns the same template object it was given, after the server call and the change event.
     */
    override fun enableNotification(notificationTemplate: NotificationTemplate, isEnable: Boolean): NotificationTemplate = withTry {
        remote.enable(notificationTemplate.toData(notificationTemplate.resourceId), isEnable, session.sid)
        eventObservable.notify(Event.NOTIFICATION_TEMPLATES_CHANGED)
        notificationTemplate
    }

    /**
     * A new template takes the session's resource, while update, delete and enable keep the
     * template's own resourceId.
     */
    override fun createNotification(notificationTemplate: NotificationTemplate) = withTry {
        remote.create(notificationTemplate.toData(session.resourceId), session.lang, session.timeZone, session.sid)
        eventObservable.notify(Event.NOTIFICATION_TEMPLATES_CHANGED)
    }

    override fun updateNotification(notificationTemplate: NotificationTemplate) = withTry {
        remote.update(notificationTemplate.resourceId, userId, notificationTemplate.toData(notificationTemplate.resourceId), session.sid)
        eventObservable.notify(Event.NOTIFICATION_TEMPLATES_CHANGED)
    }

    override fun deleteNotification(notificationTemplate: NotificationTemplate) = withTry {
        remote.delete(notificationTemplate.toData(notificationTemplate.resourceId), session.sid)
        eventObservable.notify(Event.NOTIFICATION_TEMPLATES_CHANGED)
    }

    override fun getUnreadNotifications(): MutableList<NotificationMessage> =
        notificationLocal.getUnreadNotifications(userId, serverHash).toDomainMessages().toMutableList()

    /**
     * Goes to the server through getNotificationTemplates each time; templates without a name are
     * dropped.
     */
    override fun getAllNotificationsName(): List<String> =
        getNotificationTemplates().mapNotNull { it.name }

    override fun getCurrentNotificationsName(): List<String> =
        notificationLocal.getNotificationsName(userId, serverHash)

    override fun getUnreadNotificationNames(): List<String> =
        notificationLocal.getUnreadNotificationNames(userId, serverHash)

    override fun markNotificationAsRemovedByName(notificationName: String) =
        notificationLocal.markNotificationsMessagesAsRemovedByName(notificationName, userId, serverHash)

    /**
     * The trim uses the message's own user and server hash, not the session's, so it covers the
     * part of the store the message went into.
     */
    override fun notificationReceived(message: NotificationMessage) {
        notificationLocal.insertNotificationMessage(message.toData())
        notificationLocal.limitNotificationsRows(MAX_STORED_MESSAGES, message.userId, message.serverHash)
    }

    override fun getAllNotificationMessages(): List<NotificationMessage> =
        notificationLocal.getAllNotificationMessages(userId, serverHash).toDomainMessages()

    // The messages that arrived since the feed was last marked read
    override fun getNewNotificationMessages(notificationName: String): List<NotificationMessage> =
        notificationLocal.getUnreadNotifications(userId, serverHash)
            .filter { notificationName.isEmpty() || it.notificationName == notificationName }.toDomainMessages()
            .also { new -> shown.keys.forEach { k -> shown[k] = shown[k]!! + new.count { k.isEmpty() || it.notificationName == k } } }

    /**
     * Goes on from where the last page for this name ended, and a name never loaded starts at 0.
     * For example, a refresh of 20 followed by 3 new unread messages for the same name leaves the
     * offset at 23.
     */
    override fun getNextNotificationMessages(messageName: String, limit: Int): List<NotificationMessage> =
        getMessages(messageName, shown[messageName] ?: 0, limit)

    /**
     * Fetches up to limitOfResult messages from the server, tags each with the current server
     * hash, stores them, and then serves the first page from the local store, which resets this
     * name's offset.
     */
    override fun refreshNotificationMessages(messageName: String, limitOfResult: Int): List<NotificationMessage> = withTry {
        val messages = remote.refreshNotificationMessages(
            session.resourceId, userId, NOTIFICATION_MESSAGE_TYPE, session.serverTime, limitOfResult, session.sid
        ).onEach { it.serverHash = serverHash }
        // Stored before reading, so the page includes what was just fetched.
        initNotificationForUser(messages)
        getMessages(messageName, 0, limitOfResult)
    }

    override fun markSelectedNotificationMessagesAsRead(notificationName: String) =
        notificationLocal.markSelectedNotificationMessagesAsRead(userId, notificationName, serverHash)

    override fun markNotificationAsRemoved(notificationTime: Long, unitId: Long) =
        notificationLocal.markNotificationAsRemoved(notificationTime, unitId, serverHash)

    /**
     * Only this mark-all raises an event; marking one name as read does not.
     */
    override fun markAllNotificationMessagesAsRead() {
        notificationLocal.markAllNotificationMessagesAsRead(userId, serverHash)
        eventObservable.notify(Event.ALL_NOTIFICATIONS_READ)
    }

    override fun markAllNotificationMessagesAsRemoved() =
        notificationLocal.markAllNotificationMessagesAsRemoved(userId, serverHash)

    /**
     * The registration the server returns is kept in the session, so updatePushes and
     * disablePushes can later find it by name, app id and device.
     */
    override fun registerPushes(currentAppName: String, currentAppId: String, currentDevice: String) = withTry {
        val mobileApp = MobileAppData(
            name = currentAppName,
            registrationId = appSettingsLocal.fcmToken,
            userId = userId,
            userName = session.userName,
            appId = currentAppId,
            device = currentDevice,
            pushType = PUSH_TYPE,
            urlHash = serverHash
        )
        session.addMobileApp(remote.registerPush(mobileApp, session.sid))
    }

    /**
     * Without a stored registration this falls back to registerPushes. Otherwise the old entry is
     * removed, given the current token, and added back from the server's reply, so the session
     * holds one entry for it.
     */
    override fun updatePushes(currentAppName: String, currentAppId: String, currentDevice: String) = withTry {
        val mobileApp = findMobileApp(currentAppName, currentAppId, currentDevice)
        if (mobileApp == null) {
            registerPushes(currentAppName, currentAppId, currentDevice)
        } else {
            session.removeMobileApp(mobileApp)
            mobileApp.registrationId = appSettingsLocal.fcmToken
            session.addMobileApp(remote.registerPush(mobileApp, session.sid))
        }
    }

    /**
     * Nothing is sent to the server when the session has no matching registration.
     */
    override fun disablePushes(currentAppName: String, currentAppId: String, currentDevice: String) = withTry {
        findMobileApp(currentAppName, currentAppId, currentDevice)?.let {
            remote.unRegisterPush(it, session.sid)
            session.removeMobileApp(it)
        }
        // Gives the block a Unit result whether or not a registration was found, since let yields
        // null for a missing one.
        Unit
    }

    /**
     * All three fields must match; the result is null when the session holds no list or no match.
     */
    private fun findMobileApp(appName: String, appId: String, device: String) =
        session.mobileAppProperties?.firstOrNull { it.name == appName && it.appId == appId && it.device == device }

    /**
     * Sorted with the comparator object before the batch insert, then trimmed to
     * MAX_STORED_MESSAGES for the session's user and server.
     */
    private fun initNotificationForUser(messages: List<NotificationMessageData>) {
        val sorted = messages.sortedWith(NotificationDataRepositoryInitNotificationForUserInlinedSortByClosure())
        notificationLocal.insertNotificationMessages(sorted)
        notificationLocal.limitNotificationsRows(MAX_STORED_MESSAGES, userId, serverHash)
    }

    // How many messages of each name the feed shows, where the next page starts
    private val shown = mutableMapOf<String, Int>()

    /**
     * An empty name reads all notifications. The next start is recorded as offset plus rows
     * returned, so offset 20 with 15 rows stores 35.
     */
    private fun getMessages(notificationName: String, offset: Int, limit: Int) =
        (if (notificationName.isEmpty()) notificationLocal.getMessages(userId, serverHash, offset, limit)
        else notificationLocal.getMessages(userId, notificationName, serverHash, offset, limit)).toDomainMessages()
            .also { shown[notificationName] = offset + it.size }

    /**
     * Loads all units once per call and joins them by unit id; a message whose unit is unknown
     * gets an empty name and no icon.
     */
    private fun List<NotificationMessageData>.toDomainMessages(): List<NotificationMessage> {
        val units = itemLocal.getAllUnits().associateBy { it.id }
        return map { message ->
            val unit = units[message.unitId]
            message.toDomain(Item(message.unitId, unit?.name ?: "", unit?.iconUrl, false))
        }
    }

    companion object {
        /**
         * Rows kept per user and server hash after each insert.
         */
        private const val MAX_STORED_MESSAGES = 2000
        /**
         * Push type sent with every registration.
         */
        private const val PUSH_TYPE = "fcm"
        // Wialon message type of notification messages ("mt" 0x600)
        private const val NOTIFICATION_MESSAGE_TYPE = 0x600
    }
}
