/*
 * Wraps repository calls so that errors are logged and server errors become domain exceptions, and
 * recovers once from an invalid session. withTryReloginUpdate runs a block with the stored session
 * id. On error code 1 it logs in again with a token, rebuilds the session through
 * postLoginInitialisation, refreshes the session's units or groups and reruns the block with the
 * new session id. postLoginInitialisation loads post-login data into sessionLocal and syncs cached
 * user messages with the server list by message id.
 */
package com.jalberix.wialon.data.repository

import android.util.Log
import com.jalberix.wialon.data.EnterpriseException
import com.jalberix.wialon.data.LocalExpiredException
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.model.DataToUpdatePostLogin
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.UserMessageModel
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.toDomain
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import kotlin.KotlinNullPointerException

open class BaseReLoginRepository(
    private val sessionLocal: SessionLocal,
    private val sessionRemote: SessionRemote,
    private val appSettingsLocal: AppSettingsLocal,
    private val itemRemote: ItemRemote,
    private val itemLocal: ItemLocal,
    private val userMessagesLocal: UserMessagesLocal,
    private val geoFenceLocal: GeoFenceLocal,
    private val batchRemote: BatchRemote,
    private val eventObservable: EventObservable,
    private val analyticsRepository: AnalyticsRepository
) {

    protected fun <T> withTry(block: () -> T): T {
        return try {
            block()
        } catch (e: Exception) {
            Log.e("WITH_TRY", "Unexpected exception was catch in withTry block", e)
            when (e) {
                is KotlinNullPointerException -> throw e
                is EnterpriseException -> throw e.toDomain()
                else -> throw e
            }
        }
    }

    /**
     * token is used only for re-login; the first attempt always uses sessionLocal.sid. Recovery
     * happens at most once: the retry sits inside the inner try, so a second EnterpriseException
     * is converted and thrown instead of starting another login.
     */
    protected fun <T> withTryReloginUpdate(token: String, block: (String) -> T): T {
        return try {
            return block(sessionLocal.sid)
        } catch (e: Exception) {
            Log.e("WITH_TRY", "Unexpected exception was catch in withTry block", e)
            when (e) {
                is KotlinNullPointerException -> throw e
                is EnterpriseException -> {
                    // Only code 1 starts a re-login; any other enterprise code is converted and
                    // rethrown without touching the session.
                    when (e.code) {
                        // Session is no longer valid: log in again with the token and retry the block
                        1 -> {
                            analyticsRepository.postEvent(
                                AnalyticsEvent("error_api",
                                    "error_code", e.code.toString()))
                            try {
                                // Any EnterpriseException from here on, including one from the
                                // retried block, lands in the catch below; other exceptions escape
                                // untranslated.
                                val loginData = sessionRemote.loginToken(appSettingsLocal.appId, token)
                                // The versions returned by login are stored in UrlSource, and the
                                // geofence cache is cleared, before the new session is saved and
                                // used for further requests.
                                UrlSource.ajaxVersion = loginData.ajaxVersion
                                UrlSource.localVersion = loginData.localVersion
                                geoFenceLocal.clearCache()
                                sessionLocal.initSession(session = loginData)

                                // Throws instead of returning when sessionLocal reports the local
                                // data as expired; the returned data is ignored because the method
                                // already writes it into sessionLocal.
                                postLoginInitialisation(loginData.sessionId)

                                val isMonitoringMode = appSettingsLocal.isUnitsMonitoringMode
                                val monitoringItemIds = sessionLocal.getMonitoringUnitIds(
                                    isHosting = sessionLocal.isHostingMonitoringMode,
                                    isUnitsTab = isMonitoringMode)

                                // In units mode the monitored ids go in the first argument and
                                // only AVL_UNIT results are stored; otherwise they go in the third
                                // argument and only AVL_UNIT_GROUP results are stored. A missing
                                // key stores an empty list, so the cache is still overwritten.
                                if (isMonitoringMode) {
                                    val result = itemRemote.updateSessionItems(
                                        monitoringItemIds, null, null, null,
                                        loginData.sessionId)
                                    var units: List<UnitData> = ArrayList()
                                    if (result.containsKey(ItemType.AVL_UNIT))
                                        units = result[ItemType.AVL_UNIT] as List<UnitData>
                                    itemLocal.updateSessionUnits(units, emptyList())
                                } else {
                                    val result = itemRemote.updateSessionItems(
                                        null, null, monitoringItemIds, null,
                                        loginData.sessionId)
                                    var groups: List<GroupData> = ArrayList()
                                    if (result.containsKey(ItemType.AVL_UNIT_GROUP))
                                        groups = result[ItemType.AVL_UNIT_GROUP] as List<GroupData>
                                    itemLocal.updateSessionGroups(groups,
                                        if (!isMonitoringMode) emptyList() else monitoringItemIds)
                                }

                                // Units are registered for updates only when the AVL_UNIT entry
                                // exists and is non-empty.
                                val idsForSignals = sessionLocal.getAllSessionIds(isMonitoringMode)
                                if (idsForSignals[ItemType.AVL_UNIT] != null && idsForSignals.getValue(ItemType.AVL_UNIT).isNotEmpty()) {
                                    itemRemote.setUpdateUnits(idsForSignals.getValue(ItemType.AVL_UNIT),
                                        sessionLocal.sid)
                                }
                                eventObservable.notify(Event.SESSION_RESTORED)
                                return block(loginData.sessionId)
                            } catch (e: EnterpriseException) {
                                // Codes 7 and 8 also broadcast SESSION_EXPIRED; either way the
                                // error is converted and thrown.
                                if (e.code == 7 || e.code == 8)
                                    eventObservable.notify(Event.SESSION_EXPIRED)
                                throw e.toDomain()
                            }
                        }
                        else -> throw e.toDomain()
                    }
                }
                else -> throw e
            }
        }
    }

    /**
     * When the local data is expired, it logs out, clears items and throws before any network
     * call. Otherwise a single batch request for this session returns locale, DST, resource,
     * report template and message data. These are written into sessionLocal, and the batch result
     * is returned as well.
     */
    fun postLoginInitialisation(sessionId: String): DataToUpdatePostLogin {
        val isExpired = sessionLocal.isWialonLocalExpired
        if (isExpired) {
            sessionLocal.logout()
            itemLocal.clear()
            throw LocalExpiredException().toDomain()
        }
        val postLoginData = batchRemote.doPostLoginInitialization(
            sessionLocal.userId,
            sessionLocal.resourceId,
            sessionLocal.mapZones,
            sessionLocal.zonesFlag,
            sessionLocal.timeZoneInServerFormat,
            sessionLocal.deviceDensity,
            sessionId)
        val locale = postLoginData.locale
        // A null locale part keeps the previously stored value.
        if (locale.first != null) {
            sessionLocal.dateTimeFormat = locale.first!!
        }
        if (locale.second != null) {
            sessionLocal.firstWeekDay = locale.second!!
        }
        val dst = postLoginData.dst
        if (dst.isNotEmpty()) {
            // The first DST pair must have both values non-null; the second pair is optional. For
            // example, a list of size 1 calls setDst(a, b, null, null).
            sessionLocal.setDst(first = dst[0].first!!,
                second = dst[0].second!!,
                third = if (dst.size > 1) dst[1].first else null,
                fourth = if (dst.size > 1) dst[1].second else null)
        }
        postLoginData.userMessages.forEach {
            it.userId = sessionLocal.userId
        }
        sessionLocal.setResourceMeasure(postLoginData.resourceData.measureUser)
        sessionLocal.setResourceAccess(postLoginData.resourceData.userAccessLevel)
        sessionLocal.reportTemplates = postLoginData.reportsTemplates
        updateMessages(postLoginData.userMessages, sessionLocal.userId)

        return postLoginData
    }

    /**
     * Compares the fetched list with a cache snapshot taken before any change. Example: cached ids
     * 1 and 2, and fetched ids 2 (with a new creationTime) and 3, give insert 3, remove 1, and
     * remove then reinsert 2.
     */
    private fun updateMessages(userMessages: List<UserMessageModel>, userId: Long) {
        val cachedUserMessages = userMessagesLocal.getCachedUserMessages(userId)
        if (userMessages.isEmpty())
            userMessagesLocal.removeAllMessages(sessionLocal.userId)
        val messagesToAdd = getMessagesToAdd(cachedUserMessages, userMessages)
        if (messagesToAdd.isNotEmpty()) userMessagesLocal.insertUserMessages(messagesToAdd)
        val messagesToDelete = getMessagesToDelete(cachedUserMessages, userMessages)
        messagesToDelete.forEach {
            userMessagesLocal.removeMessage(
                it.id!!, sessionLocal.userId)
        }
        val messagesToChange = getCachedMessagesWithSameId(cachedUserMessages, userMessages)
        messagesToChange.forEach {
            // With duplicate fetched ids, only the first match is used as the replacement.
            val updatedMessage = userMessages.firstOrNull { message -> message.id == it.id }
            val sameId = it.id == updatedMessage?.id
            val sameTime = it.creationTime == updatedMessage?.creationTime
            // Messages whose creationTime is unchanged are kept even if other fields differ.
            if (sameId && !sameTime) {
                userMessagesLocal.removeMessage(it.id!!,
                    sessionLocal.userId)
                userMessagesLocal.insertUserMessages(listOf(updatedMessage!!))
            }
        }
    }

    /**
     * These helpers compare every cached message with every fetched one by id using ==, so the
     * work grows with the product of the list sizes, and two null ids count as a match.
     */
    private fun getMessagesToDelete(
        cached: List<UserMessageModel>,
        fetched: List<UserMessageModel>
    ): List<UserMessageModel> = cached.filter { cachedMessage ->
        fetched.none { fetchedMessage -> cachedMessage.id == fetchedMessage.id }
    }

    private fun getMessagesToAdd(
        cached: List<UserMessageModel>,
        fetched: List<UserMessageModel>
    ): List<UserMessageModel> = fetched.filter { fetchedMessage ->
        cached.none { cachedMessage -> fetchedMessage.id == cachedMessage.id }
    }

    private fun getCachedMessagesWithSameId(
        cached: List<UserMessageModel>,
        fetched: List<UserMessageModel>
    ): List<UserMessageModel> = cached.filter { cachedMessage ->
        fetched.any { it.id == cachedMessage.id }
    }
}
