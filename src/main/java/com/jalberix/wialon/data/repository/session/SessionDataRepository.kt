/*
 * Implements the session repository by handing stored session state to SessionLocal, device-level
 * settings to AppSettingsLocal, and server calls to the remote sources. Many accessors and actions
 * run inside withTry from BaseRepository. Login writes the server URL, API versions and dashboard
 * flag into the shared UrlSource and Features objects before it fills SessionLocal. Later reads
 * depend on that state: the expiration flags are keyed by UrlSource.mainApiUrl, and the locator
 * link and AppUser are built from UrlSource values. Changing geofence visibility edits a JSON
 * parameter held in SessionLocal, sends it to the server, refreshes the geofence layers and
 * broadcasts an event.
 */
package com.jalberix.wialon.data.repository.session

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.wialon.data.Features
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.gis.GisLocal
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.reports.ReportsLocal
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.SessionRepository
import java.util.HashMap
import javax.inject.Inject

class SessionDataRepository @Inject constructor(
    private val sessionLocal: SessionLocal,
    private val sessionRemote: SessionRemote,
    private val itemRemote: ItemRemote,
    private val itemLocal: ItemLocal,
    private val appSettingsLocal: AppSettingsLocal,
    private val gisLocal: GisLocal,
    private val geoFenceLocal: GeoFenceLocal,
    private val reportsLocal: ReportsLocal,
    private val eventObservable: EventObservable,
    private val batchRemote: BatchRemote
) : BaseRepository(), SessionRepository {

    override val resourceId: Long
        get() = sessionLocal.resourceId

    override fun getGPRSDuration(): Long? {
        return sessionLocal.getGPRSDuration()
    }

    override val sid: String
        get() = withTry {
            sessionLocal.sid
        }

    override val userId: Long
        get() = sessionLocal.userId

    override val isUnitsMonitoringMode: Boolean
        get() = appSettingsLocal.isUnitsMonitoringMode

    override fun setIsUnitsMonitoringMode(isUnits: Boolean) {
        appSettingsLocal.setIsUnitsMonitoringMode(isUnits)
    }

    override var unitInfoTab: Pair<Int, Int>
        get() = appSettingsLocal.unitInfoTab
        set(tab) {
            appSettingsLocal.unitInfoTab = tab
        }

    /**
     * Returns true when any stored mobile app entry matches all three of app id, device and name
     * together. It returns false when no entries are stored (null) or when none matches all three.
     */
    override fun isSameMobileAppProperties(currentAppName: String, currentAppId: String, currentDevice: String): Boolean {
        sessionLocal.mobileAppProperties?.let { data ->
            for (item in data) {
                if (item.appId == currentAppId && item.device == currentDevice && item.name == currentAppName) {
                    return true
                }

            }
        }
        return false
    }

    /**
     * True when any stored entry's registrationId equals the current FCM token in app settings. A
     * null list of stored entries gives false.
     */
    override val isSameFcmTokens: Boolean
        get() {
            sessionLocal.mobileAppProperties?.let { data ->
                for (item in data) {
                    if (item.registrationId == appSettingsLocal.fcmToken) {
                        return true
                    }
                }
            }

            return false
        }

    override fun setMonitoringMode(isHosting: Boolean) {
        withTry {
            sessionLocal.setMonitoringMode(isHosting)
        }
    }

    override val isHostingMonitoringMode: Boolean
        get() = withTry {
            sessionLocal.isHostingMonitoringMode
        }

    override val measureSystem: Int
        get() = withTry {
            sessionLocal.measureUser
        }

    override val userMoveDuration: Long
        get() = sessionLocal.userMoveDuration

    /**
     * In hosting mode, pending group-id changes are applied first and then cleared, so each batch
     * is applied only once before the ids are read. Outside hosting mode, pending changes are left
     * in place for a later hosting call.
     */
    override fun getGroupsIds(isHosting: Boolean): List<Long> {
        return withTry {
            val updatedGroupsIds = sessionLocal.updatedMonitoringGroupIds
            if (isHosting && updatedGroupsIds != null) {
                updateMonitoringIds(updatedGroupsIds, isHosting)
                sessionLocal.clearUpdatedMonitoringGroupIds()
            }
            return@withTry sessionLocal.getGroupsIds(isHosting)
        }
    }

    /**
     * The units tab consumes pending unit-id changes and the other tab consumes pending group-id
     * changes. Either way it uses the same apply-then-clear step as getGroupsIds before reading
     * the monitored unit ids.
     */
    override fun getMonitoringUnitIds(isHosting: Boolean, isUnitsTab: Boolean): List<Long> {
        return withTry {
            if (isUnitsTab) {
                val updatedUnitsIds = sessionLocal.updatedMonitoringUnitIds
                if (isHosting && updatedUnitsIds != null) {
                    updateMonitoringIds(updatedUnitsIds, isHosting)
                    sessionLocal.clearUpdatedMonitoringUnitIds()
                }
            } else {
                val updatedGroupsIds = sessionLocal.updatedMonitoringGroupIds
                if (isHosting && updatedGroupsIds != null) {
                    updateMonitoringIds(updatedGroupsIds, isHosting)
                    sessionLocal.clearUpdatedMonitoringGroupIds()
                }
            }
            return@withTry sessionLocal.getMonitoringUnitIds(isHosting, isUnitsTab)
        }
    }

    override fun updateMonitoringIds(units: List<Long>, isHosting: Boolean) {
        withTry {
            sessionLocal.updateMonitoringIds(units, isHosting)
        }
    }

    /**
     * This overload takes a nullable map of group id to unit ids, unlike the list overload above.
     */
    override fun updateMonitoringIds(groups: Map<Long, List<Long>>?, isHosting: Boolean) {
        withTry {
            sessionLocal.updateMonitoringIds(groups, isHosting)
        }
    }

    override var token: String
        get() = withTry {
            sessionLocal.token
        }
        set(token) {
            withTry {
                sessionLocal.token = token
            }
        }

    override val currentResourceMeasureSystem: Int
        get() = sessionLocal.currentResourceMeasure

    override fun getResourceMeasureSystem(resourceId: Long): Int {
        return sessionLocal.getResourceMeasure(resourceId)
    }

    override fun setServerTime(serverTime: Long) {
        withTry {
            sessionLocal.serverTime = serverTime
        }
    }

    /**
     * Copies the stored time and zone into the domain ServerTime type.
     */
    override val serverTimeWithZone: ServerTime
        get() = withTry {
            val timeData = sessionLocal.serverTimeWithZone
            ServerTime(timeData.time, timeData.timeZone)
        }

    /**
     * The remote login uses the app id from app settings together with the given token.
     */
    override fun login(token: String) {
        withTry {
            val authModel = sessionRemote.loginToken(appSettingsLocal.appId, token)

            // A null or empty baseUrl keeps the previous mainApiUrl. The two version fields below
            // are overwritten unconditionally.
            authModel.baseUrl?.let {
                if (it.isNotEmpty()) {
                    UrlSource.mainApiUrl = it
                }
            }

            UrlSource.ajaxVersion = authModel.ajaxVersion
            UrlSource.localVersion = authModel.localVersion
            Features.setShowDashboardRemote(authModel.user.isDashboardAvailable)

            // Runs last, so SessionLocal is initialised only after the global URL and feature
            // state has been set from the same auth response.
            sessionLocal.initSession(authModel)
        }
    }

    override val isLocatorAvailable: Boolean
        get() = sessionLocal.isLocatorAvailable

    override fun checkSession(sid: String) {
        withTry {
            sessionRemote.checkSession(sid)
        }
    }

    override fun logout(sid: String, isNeedToRemoveToken: Boolean) {
        withTry {
            // The token is captured before local caches and the session are cleared, so
            // deleteToken receives the value held at the start of logout.
            val token = sessionLocal.token
            itemLocal.clear()
            sessionLocal.logout()
            reportsLocal.clear()
            gisLocal.cleanAddressesCache()
            geoFenceLocal.clearCache()

            // Local state is already cleared before either remote call runs.
            if (isNeedToRemoveToken) {
                sessionRemote.deleteToken(token, sid)
            }

            // An empty sid skips the server logout, but the local clearing above has still
            // happened.
            if (sid.isNotEmpty()) {
                sessionRemote.logout(sid)
            }
        }
    }

    /**
     * Builds a fresh snapshot on each read. It combines session values, app-settings values (zoom
     * button, block-screen mode) and the current mainApiUrl.
     */
    override val user: AppUser
        get() = withTry {
            return@withTry AppUser(
                name = sessionLocal.userName,
                email = sessionLocal.userEmail,
                settings = Settings(
                    sessionId = sessionLocal.sid,
                    currentMapLayer = sessionLocal.mapLayer,
                    currentMapType = sessionLocal.mapType,
                    isClustering = sessionLocal.isGroupUnits,
                    isUseIcon = sessionLocal.isUseUnitIcon,
                    isUseUnitName = sessionLocal.isUseUnitName,
                    isUseGeofencesInsteadAddress = sessionLocal.isUseGeoFencesInsteadAddress,
                    isShowGeofences = sessionLocal.isUseGeoFences,
                    isShowZoomButton = appSettingsLocal.showZoomButton,
                    isUseGoogleTraffic = sessionLocal.isUseGoogleTraffic,
                    isExpirationAlertFull = sessionLocal.isExpirationAlertFull,
                    ringtoneId = sessionLocal.ringtoneId,
                    blockScreenMode = appSettingsLocal.blockScreenMode,
                    baseUrl = UrlSource.mainApiUrl
                ),
                userId = sessionLocal.userId
            )
        }

    /**
     * Example: if the server returns token "abc", the result is
     * "<locatorUrl>/locator/index.html?t=abc".
     */
    override fun createLocatorToken(time: Long, unitsIds: LongArray): String {
        return withTry {
            val token = sessionRemote.createLocatorToken(time, unitsIds, sessionLocal.sid)
            "${UrlSource.locatorUrl}/locator/index.html?t=$token"
        }

    }

    override val dateOfLocalExpiration: Long?
        get() = sessionLocal.dateOfExpiration

    override val dateOfExpirationAlert: Pair<Long, String>
        get() = sessionLocal.dateOfExpirationAlert

    /**
     * The flag is stored per mainApiUrl, so each server keeps its own value.
     */
    override val isAlreadyLoggingExpiration: Boolean
        get() = appSettingsLocal.isAlreadyLoggingExpiration(UrlSource.mainApiUrl)

    override fun setIsAlreadyLoggingExpiration(b: Boolean) {
        appSettingsLocal.setIsAlreadyLoggingExpiration(UrlSource.mainApiUrl, b)
    }

    /**
     * The last-alert date is keyed by the current mainApiUrl, the same way as the flag above.
     */
    override var dateOfLastExpirationAlert: Long
        get() = appSettingsLocal.getDateOfLastExpirationAlert(UrlSource.mainApiUrl)
        set(date) {
            appSettingsLocal.setDateOfLastExpirationAlert(UrlSource.mainApiUrl, date)
        }

    override val shownGeoFences: HashMap<Long, List<Long>>
        get() = sessionLocal.mapZones

    /**
     * This method does not use withTry, unlike most members. The stored parameter must parse as a
     * JSON object for the cast to succeed.
     */
    override fun changeGeoFenceVisibility(resId: Long?, zoneId: Long?, visible: Boolean, isRemoved: Boolean) {
        val geoFencesParam = sessionLocal.geoFencesParam
        val jo = JsonParser().parse(geoFencesParam) as JsonObject

        // Missing sections are created: "e" as an empty object, "m" as 1 and "go" as an empty
        // object.
        if (!jo.has("e")) {
            jo.add("e", JsonObject())
        }
        if (!jo.has("m")) {
            jo.addProperty("m", 1)
        }
        if (!jo.has("go")) {
            jo.add("go", JsonObject())
        }

        if (jo.has("e")) {
            val eObj = jo.getAsJsonObject("e")
            // Rebuilt entries replace "e" afterwards, so any entry whose flag ends at 0 is dropped
            // instead of being kept.
            val newEntries = JsonObject()
            var isUpdated = false

            // Keys are "resId_zoneId"; bit 0 of the value marks the geofence as shown
            for ((key, value) in eObj.entrySet()) {
                // Splits the key on underscores, drops trailing empty pieces, then parses the
                // first two pieces as Long.
                val ss = key.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val currentResId = ss[0].toLong()
                val currentZoneId = ss[1].toLong()
                var flag = value.asInt

                // Example: key "12_34" with value 3 and visible=false becomes 3 and not 1 = 2, so
                // the entry stays with 2. Value 1 hidden becomes 0 and is dropped. isRemoved
                // always forces 0, so the entry is removed.
                if (currentResId == resId && currentZoneId == zoneId) {
                    isUpdated = true
                    if (isRemoved) {
                        flag = 0
                    } else if (visible) {
                        flag = flag.or(0b1)
                    } else {
                        flag = flag.and(0b1.inv())
                    }
                }
                if (flag != 0) {
                    newEntries.addProperty(key, flag)
                }
            }

            // A geofence not yet present is added with flag 1 only when it is being made visible.
            // Hiding or removing an absent geofence adds nothing.
            if (!isUpdated && visible) {
                newEntries.addProperty("${resId}_$zoneId", 1)
            }

            jo.remove("e")
            jo.add("e", newEntries)
        }

        // The new parameter is sent to the server first. The ignore flag is then set before the
        // local parameter is overwritten with the same JSON.
        itemRemote.changeGeofencePreferences(sessionLocal.userId, jo.toString(), sessionLocal.sid)
        sessionLocal.isIgnoreGeoFencesVisibilityUpdate = true
        sessionLocal.geoFencesParam = jo.toString()
        // The geofence layers are refreshed with the current map zones and zone flag, then
        // listeners are told about ZONE_VISIBILITY_UPDATE.
        batchRemote.updateGeofencesLayers(sessionLocal.resourceId, sessionLocal.mapZones, sessionLocal.zonesFlag, sessionLocal.sid)
        eventObservable.notify(Event.ZONE_VISIBILITY_UPDATE)
    }
}
