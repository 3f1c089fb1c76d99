/*
 * Declares remote calls for notification templates, messages and push settings, each results
 * wrapped in RemoteResponse. Every call takes an endpoint and a session id sid, and all but
 * unloadNotificationMessages also take a JSON parameter string.
 */
package com.jalberix.wialon.remote.notifications

import com.jalberix.wialon.data.repository.notification.NotificationTemplateDetailed
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.model.MobileAppModel
import com.jalberix.wialon.remote.model.NotificationMessage
import com.jalberix.wialon.remote.model.NotificationTemplate

import kotlin.Unit

interface NotificationApi {
    fun getNotificationTemplates(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<NotificationTemplate>>

    fun getNotificationTemplateDetails(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<NotificationTemplateDetailed>>

    /**
     * Yields just a Long count, not the messages themselves.
     */
    fun getNotificationMessagesCount(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<Long>

    fun getNotificationMessages(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<NotificationMessage>>

    fun loadLastNotificationMessages(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<NotificationMessage>>

    fun loadIntervalNotificationMessages(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<NotificationMessage>>

    /**
     * Differs from the others: it takes no paramsJson and returns nothing.
     */
    fun unloadNotificationMessages(endpoint: String, sid: String)

    /**
     * Unit resolves to the explicitly imported kotlin.Unit, so a successful response carries no
     * payload.
     */
    fun update(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<Unit>

    /**
     * Unlike update, this returns a MobileAppModel.
     */
    fun updatePush(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<MobileAppModel>
}
