/*
 * Turns notification templates, push registrations and notification-message queries into JSON
 * request bodies, sends them through NotificationApi or BatchApi to urlHelper.apiUrl with the
 * session id, and passes each reply through checkError. Each template write goes through one
 * update endpoint, told apart only by a callMode property. Edits first read the stored template,
 * rewrite its mobile_apps actions with mergeActionUpdatedParams, then let mergeUpdatedParams
 * combine edited and stored fields. Message queries all OR the requested type into the same base
 * flag value with an Int.MAX_VALUE mask. Results are converted to app data with toData.
 */
package com.jalberix.wialon.remote.notifications

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.notification.NotificationMessageData
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.data.repository.notification.NotificationTemplateDetailed
import com.jalberix.wialon.remote.batch.BatchApi
import com.jalberix.wialon.remote.batch.BatchBuilder
import com.jalberix.wialon.remote.core.BaseService
import com.jalberix.wialon.remote.item.toData

/**
 * Holds no state of its own beyond the three collaborators, so each call builds a fresh JsonObject
 * and nothing carries over between calls.
 */
class NotificationService(private val notificationApi: NotificationApi,
                          private val batchApi: BatchApi,
                          private val urlHelper: UrlHelper) : BaseService(), NotificationRemote {
    /**
     * Sends the full field set from toJsonObjectParam, so a new template gets the caller's
     * language and time zone plus that method's fixed defaults for every schedule and limit field.
     */
    override fun create(notificationData: NotificationData, lang: String, timeZone: Int, sid: String) {
        val request = toJsonObjectParam(notificationData, lang, timeZone)
        request.addProperty("callMode", "create")
        checkError(notificationApi.update(urlHelper.apiUrl, request.toString(), sid))
    }

    /**
     * Deletion needs only the owning resource id and the template id.
     */
    override fun delete(notificationData: NotificationData, sid: String) {
        val request = JsonObject()
        request.addProperty("itemId", notificationData.resourceId)
        request.addProperty("id", notificationData.id)
        request.addProperty("callMode", "delete")
        checkError(notificationApi.update(urlHelper.apiUrl, request.toString(), sid))
    }

    /**
     * Reads the stored template first because mergeUpdatedParams copies most fields from it;
     * first() throws NoSuchElementException if the server returns an empty list. The caller's
     * actions are replaced by the stored actions with userId merged in, so any actions the caller
     * set are not sent.
     */
    override fun update(resourceId: Long, userId: Long, notificationData: NotificationData, sid: String) {
        val oldNotification = getNotificationDetails(resourceId, listOf(notificationData.id), sid).first()
        notificationData.actions = mergeActionUpdatedParams(oldNotification.actions, userId)
        val request = mergeUpdatedParams(oldNotification, notificationData)
        request.addProperty("callMode", "update")
        checkError(notificationApi.update(urlHelper.apiUrl, request.toString(), sid))
    }

    /**
     * Uses one template as both the stored and the edited side, so every field is re-sent
     * unchanged except the mobile_apps actions rewritten for userId. resourceId is assigned before
     * toData() because the request's itemId is read from the converted data.
     */
    override fun updateStoreMsgFlags(resourceId: Long, userId: Long, notificationData: NotificationTemplateDetailed, sid: String) {
        notificationData.actions = mergeActionUpdatedParams(notificationData.actions, userId)
        notificationData.resourceId = resourceId
        val request = mergeUpdatedParams(notificationData, notificationData.toData())
        request.addProperty("callMode", "update")
        checkError(notificationApi.update(urlHelper.apiUrl, request.toString(), sid))
    }

    /**
     * The server receives e as 1 for enable and 0 for disable.
     */
    override fun enable(notificationData: NotificationData, isEnable: Boolean, sid: String) {
        val request = JsonObject()
        request.addProperty("itemId", notificationData.resourceId)
        request.addProperty("id", notificationData.id)
        request.addProperty("callMode", "enable")
        request.addProperty("e", if(isEnable) 1 else 0)
        checkError(notificationApi.update(urlHelper.apiUrl, request.toString(), sid))
    }

    /**
     * Builds the push-registration item under the user's id: n and uid at the top level, app
     * fields under as, user fields under cp.
     */
    override fun registerPush(mobileApp: MobileAppData, sid: String): MobileAppData {
        val request = JsonObject()
        request.addProperty("n", mobileApp.name)
        request.addProperty("uid", mobileApp.registrationId)
        val appsJsonObject = JsonObject()
        appsJsonObject.addProperty("appid", mobileApp.appId)
        appsJsonObject.addProperty("type", mobileApp.pushType)
        appsJsonObject.addProperty("device", mobileApp.device)
        request.add("as", appsJsonObject)
        val userJsonObject = JsonObject()
        userJsonObject.addProperty("un", mobileApp.userName)
        userJsonObject.addProperty("ui", mobileApp.userId)
        // uh is left out entirely rather than sent as null when no hash is known.
        if(mobileApp.urlHash != null) {
            userJsonObject.addProperty("uh", mobileApp.urlHash)
        }
        request.add("cp", userJsonObject)
        request.addProperty("itemId", mobileApp.userId)
        // A null id means the device was never registered, so it is created with id 0; otherwise
        // the existing registration is updated in place.
        if (mobileApp.id == null) {
            request.addProperty("id", 0)
            request.addProperty("callMode", "create")
        } else {
            request.addProperty("id", mobileApp.id)
            request.addProperty("callMode", "update")
        }
        return checkError(notificationApi.updatePush(urlHelper.apiUrl, request.toString(), sid)).toData()
    }

    /**
     * With no id there is nothing on the server to delete, so an empty MobileAppData is returned
     * without a request.
     */
    override fun unRegisterPush(mobileApp: MobileAppData, sid: String): MobileAppData {
        if (mobileApp.id == null) return MobileAppData()
        val request = JsonObject()
        request.addProperty("itemId", mobileApp.userId)
        request.addProperty("id", mobileApp.id)
        request.addProperty("callMode", "delete")
        return checkError(notificationApi.updatePush(urlHelper.apiUrl, request.toString(), sid)).toData()
    }

    /**
     * Asks for the latest messageCount messages up to currentTime, sending messageCount as both
     * lastCount and loadCount.
     */
    override fun getLastNotificationMessages(resourceId: Long, userId: Long, messageId: Int, currentTime: Long, messageCount: Int, sid: String): List<NotificationMessageData> {
        val request = JsonObject()
        request.addProperty("itemId", resourceId)
        request.addProperty("lastTime", currentTime)
        request.addProperty("lastCount", messageCount)
        // base message load flags combined with the requested message type
        var flags: Int = 0x1140000
        // For example, messageId 0 leaves the base value unchanged, and bits already set in the
        // base stay set whatever messageId is.
        flags = flags.or(messageId)
        request.addProperty("flags", flags)
        // Int.MAX_VALUE sets every bit except the sign bit, so all 31 low bits of flags take part
        // in the match.
        request.addProperty("flagsMask", Int.MAX_VALUE)
        request.addProperty("loadCount", messageCount)
        return checkError(notificationApi.loadLastNotificationMessages(urlHelper.apiUrl, request.toString(), sid)).toData(userId)
    }

    /**
     * Sends one messages/load_interval call per id in a single batch, so the returned counts line
     * up with messagesId by position.
     */
    override fun getNotificationMessagesCount(resourceId: Long, userId: Long, messagesId: List<Int>, currentTime: Long, sid: String): List<Long> {
        val builder = BatchBuilder()
        messagesId.forEach { number ->
            builder.add(
                    "messages/load_interval",
                    getNotificationMessagesCountParams(resourceId, number, currentTime),
                    NotificationServiceGetNotificationMessagesCountBatchBuilderClosure1x1x1()
            )
        }
        val allResponse = checkError(batchApi.batch(urlHelper.apiUrl, builder, sid)).allResponse
        val notificationMessagesCount = mutableListOf<Long>()
        var index = 0
        // A null or empty batch reply yields an empty list, not one entry per id.
        if(allResponse != null && allResponse.isNotEmpty()) {
            // Reads responses by the same index as messagesId, so it expects one response per id
            // in request order; a reply shorter than messagesId would make allResponse[index]
            // throw.
            messagesId.forEach {
                // a failed batch response is reported as -1
                notificationMessagesCount.add(if(allResponse[index].isSuccessful) allResponse[index].result as Long else -1)
                index++
            }
        }
        return notificationMessagesCount
    }

    /**
     * Builds an interval filter from time 0 up to currentTime with loadCount 0; it uses the same
     * flag combination as the other loaders.
     */
    private fun getNotificationMessagesCountParams(resourceId: Long, messageId: Int, currentTime: Long): JsonObject {
        val request = JsonObject()
        request.addProperty("itemId", resourceId)
        request.addProperty("timeFrom", 0)
        request.addProperty("timeTo", currentTime)
        var flags: Int = 0x1140000
        flags = flags.or(messageId)
        request.addProperty("flags", flags)
        request.addProperty("flagsMask", Int.MAX_VALUE)
        request.addProperty("loadCount", 0)
        return request
    }

    /**
     * Single-type variant of the batched count; the reply is read as any Number and widened to
     * Long, so integer and floating replies are both accepted.
     */
    override fun getNotificationMessageCount(resourceId: Long, userId: Long, messageId: Int, currentTime: Long, sid: String): Long {
        return  (checkError(notificationApi.getNotificationMessagesCount(
                urlHelper.apiUrl,
                getNotificationMessagesCountParams(resourceId, messageId, currentTime).toString(),
                sid
        )
        ) as Number).toLong()
    }

    /**
     * Unlike the other loaders, this request sends no itemId or time bounds, only the index range
     * and flag filter; resourceId is not sent.
     */
    override fun getNotificationMessages(resourceId: Long, userId: Long, messageId: Int, indexFrom: Long, indexTo: Long, sid: String): List<NotificationMessageData> {
        val request = JsonObject()
        request.addProperty("indexFrom", indexFrom)
        request.addProperty("indexTo", indexTo)
        var flags = 0x1140000
        flags = flags.or(messageId)
        request.addProperty("flags", flags)
        request.addProperty("flagsMask", Int.MAX_VALUE)
        return checkError(notificationApi.getNotificationMessages(urlHelper.apiUrl, request.toString(), sid)).toData(userId)
    }

    override fun refreshNotificationMessages(resourceId: Long, userId: Long, messageId: Int, currentTime: Long, messageCount: Int, sid: String): List<NotificationMessageData> {
        // Unloads the previously loaded messages before loading again; this call's reply is not
        // passed through checkError.
        notificationApi.unloadNotificationMessages(urlHelper.apiUrl, sid)
        val request = JsonObject()
        request.addProperty("itemId", resourceId)
        // Loads the whole interval from time 0 to currentTime, capped at messageCount messages.
        request.addProperty("timeFrom", 0)
        request.addProperty("timeTo", currentTime)
        var flags: Int = 0x1140000
        flags = flags.or(messageId)
        request.addProperty("flags", flags)
        request.addProperty("flagsMask", Int.MAX_VALUE)
        request.addProperty("loadCount", messageCount)
        return checkError(notificationApi.loadIntervalNotificationMessages(urlHelper.apiUrl, request.toString(), sid)).toData(userId)
    }

    /**
     * Returns null when the server finds no template with that id; otherwise only the first entry
     * is used.
     */
    override fun getNotificationTemplateDetails(resourceId: Long, notificationId: Long, sid: String): NotificationData? {
        val notificationTemplateDetailsList = getNotificationDetails(resourceId, listOf(notificationId), sid)
        if(notificationTemplateDetailsList.isEmpty()) return null
        notificationTemplateDetailsList.first().resourceId = resourceId
        val notificationTemplateDetailed = notificationTemplateDetailsList.first()
        // The resource id is stamped onto the detailed template before toData() so the converted
        // data carries it.
        notificationTemplateDetailed.resourceId = resourceId
        return notificationTemplateDetailed.toData()
    }

    override fun getNotificationTemplateDetails(resourceId: Long, notificationIds: List<Long>, sid: String): List<NotificationTemplateDetailed> {
        return getNotificationDetails(resourceId, notificationIds, sid)
    }

    /**
     * All requested ids go into one col array, so several templates are fetched in a single call;
     * an empty id list still sends a request with an empty array.
     */
    private fun getNotificationDetails(resourceId: Long, notificationIds: List<Long>, sid: String): List<NotificationTemplateDetailed> {
        val request = JsonObject()
        request.addProperty("itemId", resourceId)
        val col = JsonArray()
        notificationIds.forEach { number -> col.add(number) }
        request.add("col", col)
        return checkError(notificationApi.getNotificationTemplateDetails(urlHelper.apiUrl, request.toString(), sid))
    }

    /**
     * Copies the action list, changing only mobile_apps actions whose p.apps string parses to an
     * object with a Wialon array; every other action, including a mobile_apps one without that
     * key, is added unchanged.
     */
    override fun mergeActionUpdatedParams(oldAction: JsonArray, userId: Long): JsonArray {
        val newActionArray = JsonArray()
        oldAction.forEach { action ->
            var changedAction = action
            if (action.isJsonObject && action.asJsonObject.has("t")
                    && action.asJsonObject.get("t").asString == "mobile_apps"
                    && action.asJsonObject.has("p") && action.asJsonObject.get("p").asJsonObject.has("apps")) {
                // Gson returns the nested object by reference, so edits to changedParamsAction
                // also change the caller's original action array.
                val changedParamsAction = action.asJsonObject.get("p").asJsonObject
                val appsJson = action.asJsonObject.get("p").asJsonObject.get("apps").asString
                // p.apps holds JSON encoded as a string, so it is parsed here and serialized back
                // to a string further down.
                val appsObject = JsonParser().parse(appsJson)
                if (appsObject.isJsonObject && appsObject.asJsonObject.has("Wialon")) {
                    val apps = appsObject.asJsonObject.get("Wialon").asJsonArray
                    // Keeps the list free of duplicates: with apps {"Wialon":[5]} and userId 7 the
                    // result is {"Wialon":[5,7]}, while userId 5 leaves it as [5].
                    if (!apps.contains(JsonPrimitive(userId))) {
                        apps.add(userId)
                    }
                    changedParamsAction.remove("apps")
                    val appsData = JsonObject()
                    appsData.add("Wialon", apps)
                    changedParamsAction.addProperty("apps", appsData.toString())
                    // An existing store_msg value is kept; "1" is only added when the key is
                    // absent.
                    if (!changedParamsAction.has("store_msg")) changedParamsAction.addProperty("store_msg", "1")
                    action.asJsonObject.remove("p")
                    action.asJsonObject.add("p", changedParamsAction)
                    changedAction = action.asJsonObject
                }
            }
            newActionArray.add(changedAction)
        }
        return newActionArray
    }

    /**
     * Takes name, unit ids, trigger and actions from the edited data, and every other setting from
     * the stored template, so a save does not reset the schedule, limits, text or time zone.
     */
    private fun mergeUpdatedParams(oldNotification: NotificationTemplateDetailed, notificationData: NotificationData): JsonObject {
        val request = JsonObject()
        request.addProperty("itemId", notificationData.resourceId)
        request.addProperty("id", notificationData.id)
        request.addProperty("n", notificationData.name)
        val un = JsonArray()
        // un is rebuilt from itemsIds; an empty list sends an empty array.
        notificationData.itemsIds.forEach { itemId -> un.add(itemId) }
        request.add("un", un)
        val trg = JsonObject()
        trg.addProperty("t", notificationData.controlType)
        trg.add("p", notificationData.controlParameters)
        request.add("trg", trg)
        request.add("act", notificationData.actions)
        request.addProperty("txt", oldNotification.text)
        request.addProperty("ta", oldNotification.activationTime)
        request.addProperty("td", oldNotification.deactivationTime)
        request.addProperty("tz", oldNotification.timezone)
        request.addProperty("la", oldNotification.language)
        request.addProperty("ma", oldNotification.maxAlarmCount)
        request.add("sch", oldNotification.timeLimitation)
        request.add("ctrl_sch", oldNotification.maxAlarmCountInterval)
        request.addProperty("fl", oldNotification.flags)
        request.addProperty("mast", oldNotification.minDurationAlertState)
        request.addProperty("mpst", oldNotification.minDurationPreviousState)
        request.addProperty("cdt", oldNotification.timeOfAlarm)
        request.addProperty("mmtd", oldNotification.maxTimeBetween)
        request.addProperty("cp", oldNotification.periodOfControl)
        return request
    }

    /**
     * Used only for creation: name, text and activation time come from the template, lang and
     * timeZone from the caller, and every other numeric field gets a fixed default.
     */
    private fun toJsonObjectParam(notification: NotificationData, lang: String, timeZone: Int): JsonObject {
        val request = JsonObject()
        request.addProperty("itemId", notification.resourceId)
        request.addProperty("id", notification.id)
        request.addProperty("n", notification.name)
        request.addProperty("txt", notification.text)
        request.addProperty("ta", notification.activationTime)
        request.addProperty("td", 0)
        request.addProperty("tz", timeZone)
        request.addProperty("la", lang)
        request.addProperty("ma", 0)
        // Both sch and ctrl_sch are sent with all seven fields set to 0.
        val sch = JsonObject()
        sch.addProperty("f1", 0)
        sch.addProperty("f2", 0)
        sch.addProperty("t1", 0)
        sch.addProperty("t2", 0)
        sch.addProperty("m", 0)
        sch.addProperty("y", 0)
        sch.addProperty("w", 0)
        request.add("sch", sch)
        val ctrlSch = JsonObject()
        ctrlSch.addProperty("f1", 0)
        ctrlSch.addProperty("f2", 0)
        ctrlSch.addProperty("t1", 0)
        ctrlSch.addProperty("t2", 0)
        ctrlSch.addProperty("m", 0)
        ctrlSch.addProperty("y", 0)
        ctrlSch.addProperty("w", 0)
        request.add("ctrl_sch", ctrlSch)
        val un = JsonArray()
        notification.itemsIds.forEach { itemId -> un.add(itemId) }
        request.add("un", un)
        val trg = JsonObject()
        trg.addProperty("t", notification.controlType)
        trg.add("p", notification.controlParameters)
        request.add("trg", trg)
        request.add("act", notification.actions)
        // fl, mast, mpst and cdt start at 0, while mmtd and cp both start at 3600.
        request.addProperty("fl", 0)
        request.addProperty("mast", 0)
        request.addProperty("mpst", 0)
        request.addProperty("cdt", 0)
        request.addProperty("mmtd", 3600)
        request.addProperty("cp", 3600)
        return request
    }
}
