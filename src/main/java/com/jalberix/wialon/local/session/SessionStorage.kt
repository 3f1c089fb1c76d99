/*
 * Keeps the client's session state for the SessionLocal interface. Most values live in
 * SessionPreferences, the monitored unit and group ids in MonitoringDao, and cached items in
 * ItemDao and NotificationMessageDao. initSession fills these stores from a fresh SessionData,
 * updateUserFields applies later partial changes, and logout empties all of them along with the
 * version strings in UrlSource and the in-memory report templates and resources. Server time comes
 * back as ServerTime values whose offset is decoded from a packed integer plus stored or
 * rule-based DST windows. For the wmcLocal flavor, the version strings in UrlSource also decide an
 * expiration date that is checked against server time.
 */
package com.jalberix.wialon.local.session

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.model.SessionData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.local.BuildConfig
import com.jalberix.wialon.local.item.ItemDao
import com.jalberix.wialon.local.notifications.NotificationMessageDao
import com.jalberix.wialon.local.preferences.SessionPreferences
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.SimpleTimeZone

class SessionStorage(
        private val prefs: SessionPreferences,
        private val itemDao: ItemDao,
        private val notificationMessageDao: NotificationMessageDao,
        private val dao: MonitoringDao
) : SessionLocal {
    /**
     * Held only in memory, so it starts as false with each new instance; the interface property
     * below reads and writes it.
     */
    var isIgnoreGeoFenceVisibilityUpdate: Boolean = false

    override var isIgnoreGeoFencesVisibilityUpdate: Boolean
        get() = isIgnoreGeoFenceVisibilityUpdate
        set(value) {
            isIgnoreGeoFenceVisibilityUpdate = value
        }

    override val serverUrl: String get() = prefs.getAccountUrl()

    /**
     * Clears preferences, monitoring ids and every cached item table, then drops in-memory state,
     * so the next initSession starts from empty stores.
     */
    override fun logout() {
        prefs.clear()
        dao.clear()
        itemDao.clearUnits()
        itemDao.clearGroups()
        itemDao.clearPositions()
        itemDao.clearCommands()
        itemDao.clearSensors()
        itemDao.clearStates()
        // With both version strings empty, getLocalVersion takes its ajaxVersion branch, where
        // "".split(".") yields one element, so the minor defaults to 238 and the year to 2017
        // until new versions are set.
        UrlSource.localVersion = ""
        UrlSource.ajaxVersion = ""
        reportTemplates = null
        resources = null
    }

    /**
     * Writes the whole SessionData first, then copies individual user fields into their own
     * preference keys, which the getters below read directly.
     */
    override fun initSession(s: SessionData) {
        prefs.set(s)
        prefs.sessionId = s.sessionId
        prefs.resourceId = s.user.resourceId
        prefs.userAccessLevel = s.user.userAccessLevel
        prefs.mobileAppData = s.user.mobileApps
        prefs.mapZonesOld = s.user.property.mapZonesOld
        prefs.mapZones = s.user.property.mapZones
        prefs.znsn = s.user.property.znsn
        prefs.zlg = s.user.property.zlg
        prefs.gprsDuration = s.user.property.gprsDuration
        // sessionStartTime becomes the stored server time that serverTimeWithZone, the DST checks
        // in getTimezoneOffset and the expiration properties all treat as the current time.
        prefs.setServerTime(s.sessionStartTime)

        // Hosting lists are tagged true and mobile lists false; units and groups go into one list,
        // and dao.initSession receives all five sets at once.
        val ids = mutableListOf<MonitoringEntity>()
        ids.addAll(convertToMonitoringEntities(s.user.property.hostingMonitoringUnitIds, true))
        ids.addAll(convertToMonitoringEntities(s.user.property.hostingMonitoringUnitsCreatedIds, true))
        ids.addAll(convertToMonitoringEntities(s.user.property.mobileMonitoringUnitIds, false))
        ids.addAll(convertToMonitoringEntities(s.user.property.hostingMonitoringGroupIds, true))
        ids.addAll(convertToMonitoringEntities(s.user.property.mobileMonitoringGroupIds, false))
        dao.initSession(ids)
        // Caps stored notifications at 2000 rows, scoped by the user id and the hash of
        // UrlSource.mainApiUrl.
        notificationMessageDao.limitNotificationsRows(s.user.id, UrlSource.mainApiUrl.hashCode(), 2000)
        val reportTemplates = this.reportTemplates
    }

    /**
     * Flavors other than wmcLocal always get false. Setting the calendar's zone does not change
     * timeInMillis, so the test is simply whether the stored server time in milliseconds is after
     * dateOfExpiration. A null date, meaning the threshold has not yet passed, counts as not
     * expired.
     */
    override val isWialonLocalExpired: Boolean get() {
        var res = false
        if (BuildConfig.FLAVOR == "wmcLocal") {
            val serverTime = serverTimeWithZone
            val calendar = Calendar.getInstance()
            calendar.timeZone = serverTime.timeZone
            calendar.timeInMillis = serverTime.timeInMs

            dateOfExpiration?.let { expirationDate ->
                if (calendar.timeInMillis > expirationDate) {
                    res = true
                }
            }
        }
        return res
    }

    /**
     * Unlike dateOfExpiration, this is computed for every flavor and returns the alert instant
     * with a text describing it. Versions from before 2017 get the current server time itself.
     * Otherwise the alert falls on day 1 of the version month three years later, at 00:00:00 in
     * the server zone. The month is used as Calendar's zero-based index, so version year 2018 with
     * month 6 gives 1 July 2021.
     */
    override val dateOfExpirationAlert: Pair<Long, String> get() {
        val serverTime = serverTimeWithZone
        val serverCalendar = Calendar.getInstance()
        serverCalendar.timeZone = serverTime.timeZone
        serverCalendar.timeInMillis = serverTime.timeInMs

        val localVersionYear = getLocalVersion().first
        val localVersionMonth = getLocalVersion().second
        val alertTime = Calendar.getInstance()
        alertTime.timeZone = serverTime.timeZone
        if (localVersionYear < 2017) {
            return Pair(serverCalendar.timeInMillis, "Show alert until march 2020, localVersionYear($localVersionYear) < 2017")
        } else {
            alertTime.set(localVersionYear + 3, localVersionMonth, 1, 0, 0, 0)
            return Pair(alertTime.timeInMillis, "ServerTime(${serverCalendar.time}) > AlertTime(${alertTime.time}) ")
        }
    }

    /**
     * Null means no expiration is known yet. Pre-2017 versions expire at 00:00:00 on 1 March 2020
     * (month index 2). Later versions first get a threshold on day 1 of the version month three
     * years on. Only once server time passes that threshold is the expiration set six months
     * later, with the lenient Calendar carrying overflow into the next year. For example, year
     * 2018 with month 8 gives a threshold of 1 September 2021 and month index 14, that is 1 March
     * 2022.
     */
    override val dateOfExpiration: Long? get() {
        var res = null as Long?
        if (BuildConfig.FLAVOR == "wmcLocal") {
            val serverTime = serverTimeWithZone
            val serverCalendar = Calendar.getInstance()
            serverCalendar.timeZone = serverTime.timeZone
            serverCalendar.timeInMillis = serverTime.timeInMs

            val localVersionYear = getLocalVersion().first
            val localVersionMonth = getLocalVersion().second
            val expirationCalendar = Calendar.getInstance()
            expirationCalendar.timeZone = serverTime.timeZone
            if (localVersionYear < 2017) {
                expirationCalendar.set(2020, 2, 1, 0, 0, 0)
                res = expirationCalendar.timeInMillis
            } else {
                expirationCalendar.set(localVersionYear + 3, localVersionMonth, 1)
                if (serverCalendar.compareTo(expirationCalendar) > 0) {
                    expirationCalendar.set(localVersionYear + 3, localVersionMonth + 6, 1, 0, 0, 0)
                    res = expirationCalendar.timeInMillis
                }
            }
        }
        return res
    }

    /**
     * Returns (year, month) from UrlSource. With localVersion empty, the minor part of ajaxVersion
     * picks the year: "1.125" gives 2015, while a minor of 129 or more, or no dot at all, gives
     * 2017. Otherwise, if the second underscore-separated part is longer than three characters,
     * its first two digits give the year and its last two the month, so "x_1806" gives (2018, 6).
     * Anything else keeps the current year and month 4. Non-numeric characters make parseInt or
     * toInt throw to the caller.
     */
    private fun getLocalVersion(): Pair<Int, Int> {
        var year: Int = Calendar.getInstance().get(Calendar.YEAR)
        var month = 4
        val localVersion = UrlSource.localVersion
        if (localVersion.isEmpty()) {
            val ajaxVersion = UrlSource.ajaxVersion
            val ajaxVersions: List<String> = ajaxVersion.split(".")
            val minor = if (ajaxVersions.size > 1) Integer.parseInt(ajaxVersions[1]) else 238
            year = if (minor < 129) 2015 else 2017
        } else {
            val localVersions: List<String> = localVersion.split("_")
            if (localVersions.size > 1 && localVersions[1].length > 3) {
                year = localVersions[1].take(2).toInt() + 2000
                month = localVersions[1].takeLast(2).toInt()
            }
        }
        return Pair(year, month)
    }

    override val isParametersAvailable: Boolean get() = prefs.isParametersAvailable()

    override val deviceDensity: Int get() = prefs.getDeviceDensity()

    override val resourceId: Long get() = prefs.resourceId

    /**
     * Raw JSON of the new-format zones setting; returns "{}" when nothing is stored, the same
     * default mapZones parses.
     */
    override var geoFencesParam: String
        get() = prefs.mapZones ?: "{}"
        set(param) {
            prefs.mapZones = param
        }

    /**
     * Builds a map from geofence id to group ids. Both stored strings must parse with the expected
     * shape, the old one as an array and the new one as an object, or the result is empty. Entries
     * under the new object's "e" key are used first. The old array is read only when the new
     * object has no keys at all, so an object that has keys but nothing usable still yields an
     * empty map.
     */
    override val mapZones: HashMap<Long, List<Long>> get() {
        val parser = JsonParser()
        val oldZones = parser.parse(prefs.mapZonesOld ?: "[]")
        val parser2 = JsonParser()
        val zones = parser2.parse(prefs.mapZones ?: "{}")
        val map = HashMap<Long, List<Long>>()

        if (oldZones.isJsonArray) {
            if (zones.isJsonObject) {
                parseZnsvlist(map, zones.asJsonObject)

                if (map.isEmpty() && zones.asJsonObject.entrySet().size == 0) {
                    parseZlst(map, oldZones.asJsonArray)
                }
            }
        }

        return map
    }

    /**
     * znsn supplies the low bits as a number, and a zlg other than "0" adds bit 2: znsn "1" with
     * zlg "1" gives 1 or 2 = 3. Missing values count as "0"; a non-numeric znsn makes toInt throw.
     */
    override val zonesFlag: Int get() {
        val s = prefs.znsn
        val s2 = prefs.zlg
        val zonesNotInGeoFences = (s ?: "0").toInt()
        val zonesByGroupID = if ((s2 ?: "0") == "0") 0 else 2
        return zonesNotInGeoFences or zonesByGroupID
    }

    /**
     * Old format: only primitive array entries that contain an underscore are passed on, so
     * objects, arrays and plain ids are skipped.
     */
    private fun parseZlst(map: MutableMap<Long, List<Long>>, mapZones: JsonArray) {
        (0 until mapZones.size())
                .filter { mapZones[it].isJsonPrimitive && mapZones[it].asString.contains("_") }
                .forEach {
                    parseGeofenceValue(mapZones[it].asString, map)
                }
    }

    /**
     * New format: keys of the "e" object are parsed as "12_34" style strings, and entries whose
     * value is 2 are skipped. Without an "e" key nothing is added.
     */
    private fun parseZnsvlist(map: MutableMap<Long, List<Long>>, jo: JsonObject) {
        if (jo.has("e")) {
            jo.getAsJsonObject("e")
                    .entrySet()
                    .filter { it.value.asInt != 2 }
                    .forEach { (key) ->
                        parseGeofenceValue(key, map)
                    }
        }
    }

    /**
     * Splits the value on underscores and appends the group to that geofence's list: "12_34" then
     * "12_56" leave 12 mapped to [34, 56], and a repeated pair is appended again. Parts that are
     * not numbers raise NumberFormatException, which is printed and the entry skipped.
     */
    private fun parseGeofenceValue(value: String, map: MutableMap<Long, List<Long>>) {
        val params = value.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        try {
            val geofenceID = params[0].toLong()
            val groupID = params[1].toLong()

            // The cast holds because every list put into the map here is an ArrayList, and the map
            // passed in from mapZones starts empty.
            if (map.containsKey(geofenceID)) {
                (map[geofenceID]!! as MutableList<Long>).add(groupID)
            } else {
                // An anonymous ArrayList subclass whose init block adds the first group, giving a
                // mutable one-element list.
                map.put(geofenceID, object : ArrayList<Long>() {
                    init {
                        add(groupID)
                    }
                })
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    override fun setResourceMeasure(measureResource: Map<Long, Int>?) {
        prefs.measureResource = measureResource
    }

    override fun getResourceMeasure(resourceId: Long): Int = prefs.getResourceMeasure(resourceId)

    override fun setResourceAccess(userAccessLevel: Map<Long, Long>?) = prefs.setResourceAccess(userAccessLevel)

    override val currentResourceMeasure: Int get() = prefs.getCurrentResourceMeasure()

    override fun getGPRSDuration(): Long? = prefs.gprsDuration

    override fun getResourceAccess(resourceId: Long): Long = prefs.getResourceAccess(resourceId)

    /**
     * Returns a copy, so callers may change it without touching the stored map; with nothing
     * stored, it is a new empty map.
     */
    override val allResourcesAccess: MutableMap<Long, Long> get() = prefs.resourceAccessLevel?.toMutableMap() ?: mutableMapOf()

    override val currentResourceAccess: Long? get() = prefs.getCurrentResourceAccess()

    /**
     * Bounds are in seconds, since getTimezoneOffset multiplies them by 1000. The second window is
     * written only when both of its bounds are given; otherwise the previously stored second
     * window stays.
     */
    override fun setDst(first: Long, second: Long, third: Long?, fourth: Long?) {
        prefs.setDstFrom(first)
        prefs.setDstTo(second)

        if (third != null && fourth != null) {
            prefs.setDst2From(third)
            prefs.setDst2To(fourth)
        }
    }

    /**
     * Partial update: only non-null properties are written, so absent fields keep their stored
     * values. Integer switches count as on only when equal to 1.
     */
    override fun updateUserFields(user: UserData) {
        with(user.property) {
            // Newly created unit ids are inserted as hosting entries rather than going through
            // dao.initSession.
            hostingMonitoringUnitsCreatedIds?.let {
                dao.insert(convertToMonitoringEntities(it, true))
            }
            unitIcons?.let { prefs.setUseUnitIcon(it == 1) }
            unitNames?.let { prefs.setUseUnitName(it == 1) }
            // These lists go to preferences, not the dao. updatedMonitoringUnitIds and
            // updatedMonitoringGroupIds expose them until the clear methods set them to null.
            hostingMonitoringUnitIds?.let { prefs.hostingMonitoringUnitIds = it }
            hostingMonitoringGroupIds?.let { prefs.hostingMonitoringGroupIds = it }
            geofenceInsteadAddress?.let { prefs.setUseGeofencesInsteadAddress(it == 1) }
            groupUnits?.let { prefs.setGroupUnits(it == 1) }
            geofences?.let { prefs.setUseGeofences(it == 1) }
            googleTraffic?.let { prefs.setUseGoogleTraffic(it == 1) }
            showDirection?.let { prefs.setShowDirection(it) }
            moveDuration?.let { prefs.setUserMoveDuration(it) }
            zlg?.let { prefs.zlg = it }
            znsn?.let { prefs.znsn = it }
            mapZones?.let { prefs.mapZones = it }
            // Accepted layers are 1 to 4, 11, 12 and -1; any other value, such as 7, is stored as
            // 11.
            mapLayer?.let {
                if (it in 1..4 || it in 11..12 || it == -1) {
                    prefs.setMapLayer(it)
                } else {
                    prefs.setMapLayer(11)
                }
            }
        }
    }

    override val mobileAppProperties: List<MobileAppData>? get() = prefs.mobileAppData

    /**
     * When no list is stored, mobileApps is null, so nothing is added and null is written back; an
     * app is kept only once a list exists.
     */
    override fun addMobileApp(mobileAppData: MobileAppData) {
        val mobileApps = prefs.mobileAppData?.toMutableList()
        mobileApps?.add(mobileAppData)
        prefs.mobileAppData = mobileApps
    }

    /**
     * Matches on id and removes only the first match; the list is written back even if nothing was
     * removed.
     */
    override fun removeMobileApp(mobileAppData: MobileAppData) {
        val mobileApps = prefs.mobileAppData?.toMutableList()
        val removeItem = mobileApps?.firstOrNull { it.id == mobileAppData.id }
        if (mobileApps != null && removeItem != null) {
            mobileApps.remove(removeItem)
        }
        prefs.mobileAppData = mobileApps
    }

    /**
     * Reads true while the current session id differs from the last one marked. Assigning true
     * marks the current id, and assigning false changes nothing.
     */
    override var isSidChanged: Boolean
        get() = prefs.sessionId != prefs.lastUpdatedSessionId
        set(value) {
            if (value) {
                prefs.lastUpdatedSessionId = prefs.sessionId
            }
        }

    override var lastUserRefreshTime: Long
        get() = prefs.getLastUserRefreshTime()
        set(time) = prefs.setLastUserRefreshTime(time)

    override var currentUnitId: Long?
        get() = prefs.currentUnitId
        set(currentUnitId) {
            prefs.currentUnitId = currentUnitId
        }

    override val sid: String get() = prefs.sessionId

    override val measureUser: Int get() = prefs.getMeasureUser()

    override val userMoveDuration: Long get() = prefs.getUserMoveDuration()

    /**
     * canChangeServer returns false in this class, so this is always 0 here.
     */
    override val serverUrlHash: Int get() = if (canChangeServer()) prefs.getAccountUrl().hashCode() else 0

    override var dateTimeFormat: String
        get() = prefs.dateFormat
        set(dateTimeFormat) {
            prefs.dateFormat = dateTimeFormat
        }

    override var firstWeekDay: Int
        get() = prefs.firstDayOfWeek
        set(firstDayOfWeek) {
            prefs.firstDayOfWeek = firstDayOfWeek
        }

    override val userId: Long get() = prefs.getUserId()

    override val userAccessLevel: Long get() = prefs.userAccessLevel

    override val userName: String get() = prefs.getUserName()

    /**
     * A null email is returned as "".
     */
    override val userEmail: String get() = prefs.getUserEmail()?.let { if (it.isNotEmpty()) it else "" } ?: ""

    override fun setMonitoringMode(isHosting: Boolean) {
        prefs.setMonitoringMode(isHosting)
    }

    override val isHostingMonitoringMode: Boolean get() = prefs.isHostingMonitoringMode()

    override fun getGroupsIds(isHosting: Boolean): List<Long> {
        return dao.getGroupsIds(isHosting)
    }

    override val timeZone: Int get() = prefs.getTimeZone()

    override val timeZoneInServerFormat: Int get() = prefs.getTimeZoneInServerFormat()

    override var mapLayer: Int
        get() = prefs.getMapLayer()
        set(layer) = prefs.setMapLayer(layer)

    override val addressFormatFlags: Int? get() = prefs.getAddressFormatFlags()

    override val addressFormatCityRadius: Double? get() = prefs.getAddressFormatCityRadius()

    override val addressFormatDistFromUnit: Double? get() = prefs.getAddressFormatDistFromUnit()

    override var isUseUnitIcon: Boolean
        get() = prefs.isUseUnitIcon()
        set(value) = prefs.setUseUnitIcon(value)

    override var isUseUnitName: Boolean
        get() = prefs.isUseUnitName()
        set(value) = prefs.setUseUnitName(value)

    override var isUseGeoFences: Boolean
        get() = prefs.isUseGeofences()
        set(value) = prefs.setUseGeofences(value)

    override var isShowZoomButton: Boolean
        get() = prefs.isShowZoomButton()
        set(value) = prefs.setShowZoomButton(value)

    override var isUseGoogleTraffic: Boolean
        get() = prefs.isUseGoogleTraffic()
        set(value) = prefs.setUseGoogleTraffic(value)

    override var isUseGeoFencesInsteadAddress: Boolean
        get() = prefs.isUseGeofencesInsteadAddress()
        set(value) = prefs.setUseGeofencesInsteadAddress(value)

    override val isGroupUnits: Boolean get() = prefs.isGroupUnits()

    override var isExpirationAlertFull: Boolean
        get() = prefs.isExpirationAlertFull()
        set(isExpirationAlertFull) = prefs.setExpirationAlertFull(isExpirationAlertFull)

    override var ringtoneId: Int
        get() = prefs.getRingtoneId()
        set(ringtoneId) = prefs.setRingtoneId(ringtoneId)

    override fun setUseGroupUnits(value: Boolean) = prefs.setGroupUnits(value)

    override val updatedMonitoringUnitIds: List<Long>? get() = prefs.hostingMonitoringUnitIds

    override val updatedMonitoringGroupIds: Map<Long, List<Long>>? get() = prefs.hostingMonitoringGroupIds

    override fun clearUpdatedMonitoringUnitIds() {
        prefs.hostingMonitoringUnitIds = null
    }

    override fun clearUpdatedMonitoringGroupIds() {
        prefs.hostingMonitoringGroupIds = null
    }

    /**
     * isUnitsTab picks between the units-tab and groups-tab id lists of the hosting or mobile
     * mode.
     */
    override fun getMonitoringUnitIds(isHosting: Boolean, isUnitsTab: Boolean): List<Long> {
        return if (isUnitsTab) {
            dao.getUnitsTabIds(isHosting)
        } else {
            dao.getGroupsTabIds(isHosting)
        }
    }

    /**
     * The third argument to updateIds is true for these unit ids and false in the group overload
     * below.
     */
    override fun updateMonitoringIds(units: List<Long>, isHosting: Boolean) {
        val ids = convertToMonitoringEntities(units, isHosting)
        dao.updateIds(ids, isHosting, true)
    }

    override fun updateMonitoringIds(groups: Map<Long, List<Long>?>?, isHosting: Boolean) {
        val groupIds = convertToMonitoringEntities(groups, isHosting)
        dao.updateIds(groupIds, isHosting, false)
    }

    override var token: String
        get() = prefs.getToken()
        set(token) = prefs.setToken(token)

    override var serverTime: Long
        get() = prefs.getServerTime()
        set(serverTime) = prefs.setServerTime(serverTime)

    /**
     * Pairs the stored server time with a fixed-offset zone whose DST part is decided at that same
     * stored time.
     */
    override val serverTimeWithZone: ServerTime
        get() = ServerTime(prefs.getServerTime(), getSimpleTimeZone())

    /**
     * Still returns the stored server time, but the DST windows are checked against the given
     * time, in milliseconds, instead.
     */
    override fun getServerTimeWithDstZone(time: Long): ServerTime {
        return ServerTime(prefs.getServerTime(), getSimpleTimeZone(time))
    }

    override var isShowDirection: Boolean
        get() = prefs.isShowDirection()
        set(value) = prefs.setShowDirection(value)

    override val isLocatorAvailable: Boolean get() = prefs.isLocatorAvailable()

    override val mapType: Int get() = prefs.getMapType()

    override val lang: String get() = Locale.getDefault().language

    /**
     * Kept only in memory and starts as an empty list; logout sets it to null.
     */
    override var reportTemplates: List<ReportTemplateData>? = mutableListOf()

    /**
     * Finds the stored app entry whose registrationId equals the FCM token, or returns null.
     */
    override fun getMobileApp(fcmToken: String): MobileAppData? {
        return prefs.mobileAppData?.firstOrNull { it.registrationId == fcmToken }
    }

    private fun getTimezone(): Int {
        return prefs.getTimeZone()
    }

    /**
     * Returns the zone offset in seconds. The reference instant is time in milliseconds or, when
     * time is null, the stored server time in seconds times 1000.
     */
    private fun getTimezoneOffset(time: Long? = null): Int {
        val timezone = getTimezone()
        // the low 16 bits hold the offset in seconds, sign-extended when the top bit is set
        val rawOffset = if ((timezone and 0x80000000.toInt()) != 0) {
            (timezone and 0xffff) or 0xffff0000.toInt()
        } else {
            timezone and 0xffff
        }
        // For example, a value with the top bit set and low bits 0xF1F0 extends to -3600, while
        // low bits 0x1C20 with the top bit clear give 7200. Bits 16 to 30 are masked off either
        // way.
        var timezoneOffset = rawOffset

        // Each stored window is moved into the reference instant's year, using the default
        // Calendar zone. It adds 3600 when the instant lies within it, ends included, so two
        // matching windows add 7200.
        val dstFrom1 = prefs.getDstFrom()
        val dstTo1 = prefs.getDstTo()
        val dstFrom2 = prefs.getDst2From()
        val dstTo2 = prefs.getDst2To()
        if (dstFrom1 != null && dstTo1 != null) {
            val dstFrom1Cal = Calendar.getInstance()
            val dstTo1Cal = Calendar.getInstance()
            val serverTimeCal = Calendar.getInstance()
            dstFrom1Cal.timeInMillis = dstFrom1 * 1000
            dstTo1Cal.timeInMillis = dstTo1 * 1000
            serverTimeCal.timeInMillis = time ?: (prefs.getServerTime() * 1000)
            val year = serverTimeCal.get(Calendar.YEAR)
            dstFrom1Cal.set(Calendar.YEAR, year)
            dstTo1Cal.set(Calendar.YEAR, year)

            if (dstFrom1Cal.timeInMillis <= serverTimeCal.timeInMillis &&
                    serverTimeCal.timeInMillis <= dstTo1Cal.timeInMillis) {
                timezoneOffset += 60 * 60
            }
        }

        if (dstFrom2 != null && dstTo2 != null) {
            val dstFrom2Cal = Calendar.getInstance()
            val dstTo2Cal = Calendar.getInstance()
            val serverTimeCal = Calendar.getInstance()
            dstFrom2Cal.timeInMillis = dstFrom2 * 1000
            dstTo2Cal.timeInMillis = dstTo2 * 1000
            serverTimeCal.timeInMillis = time ?: (prefs.getServerTime() * 1000)
            val year = serverTimeCal.get(Calendar.YEAR)
            dstFrom2Cal.set(Calendar.YEAR, year)
            dstTo2Cal.set(Calendar.YEAR, year)

            if (dstFrom2Cal.timeInMillis <= serverTimeCal.timeInMillis &&
                    serverTimeCal.timeInMillis <= dstTo2Cal.timeInMillis) {
                timezoneOffset += 60 * 60
            }
        }
        // Rules from getDSTSettings are built only when no window is stored at all and the
        // TZ_TYPE_WITH_DST flag is set in the server-format timezone. The added value is the
        // SimpleTimeZone's DST savings divided by 1000, which is zero only when no rule exists; it
        // does not depend on whether the reference instant falls inside the rule. With a null
        // calendar, the year-dependent rules take their calendar-free branches.
        if (dstFrom1 == null && dstTo1 == null &&dstFrom2 == null && dstTo2 == null) {
            if ((timeZoneInServerFormat and DstFlags.TZ_TYPE_WITH_DST) == DstFlags.TZ_TYPE_WITH_DST) {
                val dst = getDSTSettings(null, timezoneOffset)
                val offset = timezoneOffset * 1000
                timezoneOffset += SimpleTimeZone(offset, timezoneOffset.toString(),
                        dst.mStartMonth,
                        dst.mStartDay,
                        dst.mStartDayOfWeek,
                        dst.mStartTime,
                        dst.mEndMonth,
                        dst.mEndDay,
                        dst.mEndDayOfWeek,
                        dst.mEndTime,
                        dst.mDaylightSavings).dstSavings / 1000
            }
        }
        return timezoneOffset
    }

    /**
     * Fills a DaylightSavingsTime from the custom-DST bits of timeZoneInServerFormat; a value
     * matching no branch leaves its defaults. The calendar matters in two branches only.
     * DST_MAR6SUN2AM_OCT6SUN2AM sets times only for years up to 2011, and
     * DST_MAR21_22SUN_SEP20_21SUN picks days 21/20 for leap years of a GregorianCalendar. A null
     * calendar therefore means no times in the first branch and days 22/21 in the second.
     */
    fun getDSTSettings(calendar: Calendar?, offset: Int): DaylightSavingsTime {
        val dst = DaylightSavingsTime()

        when (timeZoneInServerFormat and DstFlags.TZ_CUSTOM_DST_MASK) {
            DstFlags.DST_MAR2SUN2AM_NOV1SUN2AM -> {
                dst.updateStartTime(2, 2, 1, 2 * 60 * 60 * 1000)
                dst.updateEndTime(10, 1, 1, 2 * 60 * 60 * 1000)
            }
            DstFlags.DST_MAR6SUN_OCT6SUN -> {
                dst.updateStartTime(2, -1, 1)
                dst.updateEndTime(9, -1, 1)
            }
            DstFlags.DST_MAR6SUN1AM_OCT6SUN1AM -> {
                dst.updateStartTime(2, -1, 1, 1 * 60 * 60 * 1000)
                dst.updateEndTime(9, -1, 1, 1 * 60 * 60 * 1000)
            }
            DstFlags.DST_MAR6FRI_OCT6FRI -> {
                dst.updateStartTime(2, 1, 6)
                dst.updateEndTime(9, -1, 6)
            }
            DstFlags.DST_MAR6SUN2AM_OCT6SUN2AM -> {
                if (calendar != null && calendar.get(Calendar.YEAR) <= 2011) {
                    dst.updateStartTime(2, -1, 1, 2 * 60 * 60 * 1000)
                    dst.updateEndTime(9, -1, 1, 2 * 60 * 60 * 1000)
                }
            }
            DstFlags.DST_MAR6FRI_OCT6FRI_SYRIA -> {
                dst.updateStartTime(2, -1, 6)
                dst.updateEndTime(9, -1, 6)
            }
            DstFlags.DST_APR1SUN2AM_OCT6SUN2AM -> {
                dst.updateStartTime(3, 1, 1, 2 * 60 * 60 * 1000)
                dst.updateEndTime(9, -1, 1, 2 * 60 * 60 * 1000)
            }
            DstFlags.DST_MAR2SUN_NOV1SUN -> {
                dst.updateStartTime(2, 2, 1)
                dst.updateEndTime(10, 1, 1)
                dst.mEndTimeMode = 1
                dst.mStartTimeMode = dst.mEndTimeMode
            }
            DstFlags.DST_MAR21_22SUN_SEP20_21SUN -> {
                if (calendar != null && calendar is GregorianCalendar && calendar.isLeapYear(calendar.get(Calendar.YEAR))) {
                    dst.updateStartTime(2, 21, 0)
                    dst.updateEndTime(8, 20, 0)
                } else {
                    dst.updateStartTime(2, 22, 0)
                    dst.updateEndTime(8, 21, 0)
                }
                dst.mEndTimeMode = 1
                dst.mStartTimeMode = dst.mEndTimeMode
            }
            DstFlags.DST_SEP1SUN_APR1SUN -> {
                dst.updateStartTime(8, 1, 1)
                dst.updateEndTime(3, 1, 1)
            }
            DstFlags.DST_SEP6SUN_APR1SUN -> {
                dst.updateStartTime(8, -1, 1)
                dst.updateEndTime(3, 1, 1)
            }
            DstFlags.DST_AUG2SUN_MAY2SUN -> {
                dst.updateStartTime(7, 2, 1)
                dst.updateEndTime(4, 2, 1)
            }
            DstFlags.DST_OCT3SUN_FEB3SUN -> {
                dst.updateStartTime(9, 3, 1)
                dst.updateEndTime(1, 3, 1)
            }
            DstFlags.DST_OCT1SUN_MAR6SUN -> {
                dst.updateStartTime(9, 1, 1)
                dst.updateEndTime(2, -1, 1)
            }
            DstFlags.DST_OCT1SUN_MAR2SUN -> {
                dst.updateStartTime(9, 1, 1)
                dst.updateEndTime(2, 2, 1)
            }
            DstFlags.DST_OCT1SUN_APR1SUN -> {
                dst.updateStartTime(9, 1, 1)
                dst.updateEndTime(3, 1, 1)
            }
            DstFlags.DST_NOV1SUN_JAN3SUN -> {
                dst.updateStartTime(10, 1, 1)
                dst.updateEndTime(0, 3, 1)
            }
        }

        // Checked against the offset argument, not the stored timezone. When its DST-type bits
        // equal TZ_DST_TYPE_CUSTOM_UTC, both time modes become 2, overriding the 1 set by two
        // branches above.
        if ((offset and DstFlags.TZ_DST_TYPE_MASK) == DstFlags.TZ_DST_TYPE_CUSTOM_UTC) {
            dst.mEndTimeMode = 2
            dst.mStartTimeMode = dst.mEndTimeMode
        }

        return dst
    }

    /**
     * Offset seconds become milliseconds for SimpleTimeZone, and the zone ID is the offset text,
     * such as "7200". The zone has no DST rules, because any DST is already in the offset.
     */
    private fun getSimpleTimeZone(): SimpleTimeZone {
        val offset = getTimezoneOffset()
        return SimpleTimeZone(offset * 1000, offset.toString())
    }

    /**
     * Same as above, with the DST windows tested at the given time.
     */
    private fun getSimpleTimeZone(time: Long): SimpleTimeZone {
        val offset = getTimezoneOffset(time)
        return SimpleTimeZone(offset * 1000, offset.toString())
    }

    /**
     * Reads the monitoring mode once, so the unit and group ids come from the same hosting or
     * mobile lists. Resources are the keys of the stored access map, or just resourceId when none
     * is stored; groups are added only outside units mode.
     */
    override fun getAllSessionIds(isUnitsMonitoringMode: Boolean): Map<ItemType, Set<Long>> {
        val isHostingMonitoringMode = isHostingMonitoringMode
        val ids = mutableMapOf<ItemType, Set<Long>>()
        ids[ItemType.USER] = setOf(prefs.getUserId())
        ids[ItemType.AVL_RESOURCE] = prefs.resourceAccessLevel?.map { it.key }?.toSet()
                ?: setOf(prefs.resourceId)
        ids[ItemType.AVL_UNIT] = getMonitoringUnitIds(isHostingMonitoringMode, isUnitsMonitoringMode).toSet()
        if (!isUnitsMonitoringMode) {
            ids[ItemType.AVL_UNIT_GROUP] = getGroupsIds(isHostingMonitoringMode).toSet()
        }
        return ids
    }

    /**
     * Kept only in memory; logout resets it to null.
     */
    override var resources: List<String>? = null

    /**
     * Fixed to false, which makes serverUrlHash 0.
     */
    override fun canChangeServer(): Boolean = false
}
