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

    override fun getResourceId(): Long {
        return sessionLocal.getResourceId()
    }

    override fun getGPRSDuration(): Long? {
        return sessionLocal.getGPRSDuration()
    }

    override fun getSid(): String {
        return withTry {
            sessionLocal.getSid()
        }
    }

    override fun getUserId(): Long {
        return sessionLocal.getUserId()
    }

    override fun isUnitsMonitoringMode(): Boolean {
        return appSettingsLocal.isUnitsMonitoringMode()
    }

    override fun setIsUnitsMonitoringMode(isUnits: Boolean) {
        appSettingsLocal.setIsUnitsMonitoringMode(isUnits)
    }

    override fun getUnitInfoTab(): Pair<Int, Int> {
        return appSettingsLocal.getUnitInfoTab()
    }

    override fun setUnitInfoTab(tab: Pair<Int, Int>) {
        appSettingsLocal.setUnitInfoTab(tab)
    }

    override fun isSameMobileAppProperties(currentAppName: String, currentAppId: String, currentDevice: String): Boolean {
        sessionLocal.getMobileAppProperties()?.let { data ->
            for (item in data) {
                if (item.appId == currentAppId && item.device == currentDevice && item.name == currentAppName) {
                    return true
                }

            }
        }
        return false
    }

    override fun isSameFcmTokens(): Boolean {
        sessionLocal.getMobileAppProperties()?.let { data ->
            for (item in data) {
                if (item.registrationId == appSettingsLocal.getFcmToken()) {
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

    override fun isHostingMonitoringMode(): Boolean {
        return withTry {
            sessionLocal.isHostingMonitoringMode()
        }
    }

    override fun getMeasureSystem(): Int {
        return withTry {
            sessionLocal.getMeasureUser()
        }
    }

    override fun getUserMoveDuration(): Long {
        return sessionLocal.getUserMoveDuration()
    }

    override fun getGroupsIds(isHosting: Boolean): List<Long> {
        return withTry {
            val updatedGroupsIds = sessionLocal.getUpdatedMonitoringGroupIds()
            if (isHosting && updatedGroupsIds != null) {
                updateMonitoringIds(updatedGroupsIds, isHosting)
                sessionLocal.clearUpdatedMonitoringGroupIds()
            }
            return@withTry sessionLocal.getGroupsIds(isHosting)
        }
    }

    override fun getMonitoringUnitIds(isHosting: Boolean, isUnitsTab: Boolean): List<Long> {
        return withTry {
            if (isUnitsTab) {
                val updatedUnitsIds = sessionLocal.getUpdatedMonitoringUnitIds()
                if (isHosting && updatedUnitsIds != null) {
                    updateMonitoringIds(updatedUnitsIds, isHosting)
                    sessionLocal.clearUpdatedMonitoringUnitIds()
                }
            } else {
                val updatedGroupsIds = sessionLocal.getUpdatedMonitoringGroupIds()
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

    override fun updateMonitoringIds(groups: Map<Long, List<Long>>?, isHosting: Boolean) {
        withTry {
            sessionLocal.updateMonitoringIds(groups, isHosting)
        }
    }

    override fun setToken(token: String) {
        withTry {
            sessionLocal.setToken(token)
        }
    }

    override fun getToken(): String {
        return withTry {
            sessionLocal.getToken()
        }
    }

    override fun getCurrentResourceMeasureSystem(): Int {
        return sessionLocal.getCurrentResourceMeasure()
    }

    override fun getResourceMeasureSystem(resourceId: Long): Int {
        return sessionLocal.getResourceMeasure(resourceId)
    }

    override fun setServerTime(serverTime: Long) {
        withTry {
            sessionLocal.setServerTime(serverTime)
        }
    }

    override fun getServerTimeWithZone(): ServerTime {
        return withTry {
            val timeData = sessionLocal.getServerTimeWithZone()
            ServerTime(timeData.time, timeData.timeZone)
        }
    }

    override fun login(token: String) {
        withTry {
            val authModel = sessionRemote.loginToken(appSettingsLocal.getAppId(), token)

            authModel.baseUrl?.let {
                if (it.isNotEmpty()) {
                    UrlSource.setMainApiUrl(it)
                }
            }

            UrlSource.setAjaxVersion(authModel.ajaxVersion)
            UrlSource.setLocalVersion(authModel.localVersion)
            Features.setShowDashboardRemote(authModel.user.isDashboardAvailable)

            sessionLocal.initSession(authModel)
        }
    }

    override fun isLocatorAvailable(): Boolean {
        return sessionLocal.isLocatorAvailable()
    }

    override fun checkSession(sid: String) {
        withTry {
            sessionRemote.checkSession(sid)
        }
    }

    override fun logout(sid: String, isNeedToRemoveToken: Boolean) {
        withTry {
            val token = sessionLocal.getToken()
            itemLocal.clear()
            sessionLocal.logout()
            reportsLocal.clear()
            gisLocal.cleanAddressesCache()
            geoFenceLocal.clearCache()

            if (isNeedToRemoveToken) {
                sessionRemote.deleteToken(token, sid)
            }

            if (sid.isNotEmpty()) {
                sessionRemote.logout(sid)
            }
        }
    }

    override fun getUser(): AppUser {
        return withTry {
            return@withTry AppUser(
                userName = sessionLocal.getUserName(),
                pastOnceEmail = sessionLocal.getUserEmail(),
                settings = Settings(
                    sid = sessionLocal.getSid(),
                    mapLayer = sessionLocal.getMapLayer(),
                    mapType = sessionLocal.getMapType(),
                    isGroupUnits = sessionLocal.isGroupUnits(),
                    isUseUnitIcon = sessionLocal.isUseUnitIcon(),
                    isUseUnitName = sessionLocal.isUseUnitName(),
                    isUseGeoFencesInsteadAddress = sessionLocal.isUseGeoFencesInsteadAddress(),
                    isUseGeoFences = sessionLocal.isUseGeoFences(),
                    isShowZoomButtons = appSettingsLocal.getShowZoomButton(),
                    useGoogleTraffic = sessionLocal.isUseGoogleTraffic(),
                    isExpirationAlertFull = sessionLocal.isExpirationAlertFull(),
                    messageTone = sessionLocal.getRingtoneId(),
                    blockScreenMode = appSettingsLocal.getBlockScreenMode(),
                    mainUrl = UrlSource.getMainApiUrl()
                ),
                userId = sessionLocal.getUserId()
            )
        }
    }

    override fun createLocatorToken(time: Long, unitsIds: LongArray): String {
        return withTry {
            val token = sessionRemote.createLocatorToken(time, unitsIds, sessionLocal.getSid())
            "${UrlSource.getLocatorUrl()}/locator/index.html?t=$token"
        }

    }

    override fun getDateOfLocalExpiration(): Long? {
        return sessionLocal.getDateOfExpiration()
    }

    override fun getDateOfExpirationAlert(): Pair<Long, String> {
        return sessionLocal.getDateOfExpirationAlert()
    }

    override fun isAlreadyLoggingExpiration(): Boolean {
        return appSettingsLocal.isAlreadyLoggingExpiration(UrlSource.getMainApiUrl())
    }

    override fun setIsAlreadyLoggingExpiration(b: Boolean) {
        appSettingsLocal.setIsAlreadyLoggingExpiration(UrlSource.getMainApiUrl(), b)
    }

    override fun getDateOfLastExpirationAlert(): Long {
        return appSettingsLocal.getDateOfLastExpirationAlert(UrlSource.getMainApiUrl())
    }

    override fun setDateOfLastExpirationAlert(date: Long) {
        appSettingsLocal.setDateOfLastExpirationAlert(UrlSource.getMainApiUrl(), date)
    }

    override fun getShownGeoFences(): HashMap<Long, List<Long>> {
        return sessionLocal.getMapZones()
    }

    override fun changeGeoFenceVisibility(resId: Long?, zoneId: Long?, visible: Boolean, isRemoved: Boolean) {
        val geoFencesParam = sessionLocal.getGeoFencesParam()
        val jo = JsonParser().parse(geoFencesParam) as JsonObject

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
            val newEntries = JsonObject()
            var isUpdated = false

            // Keys are "resId_zoneId"; bit 0 of the value marks the geofence as shown
            for ((key, value) in eObj.entrySet()) {
                val ss = key.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val currentResId = ss[0].toLong()
                val currentZoneId = ss[1].toLong()
                var flag = value.asInt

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

            if (!isUpdated && visible) {
                newEntries.addProperty("${resId}_$zoneId", 1)
            }

            jo.remove("e")
            jo.add("e", newEntries)
        }

        itemRemote.changeGeofencePreferences(sessionLocal.getUserId(), jo.toString(), sessionLocal.getSid())
        sessionLocal.setIgnoreGeoFencesVisibilityUpdate(true)
        sessionLocal.setGeoFencesParam(jo.toString())
        batchRemote.updateGeofencesLayers(sessionLocal.getResourceId(), sessionLocal.getMapZones(), sessionLocal.getZonesFlag(), sessionLocal.getSid())
        eventObservable.notify(Event.ZONE_VISIBILITY_UPDATE)
    }
}
