/*
 * Stores a signed-in user's session state in two places: keys persisted in the private
 * SharedPreferences file named by PREF_NAME, and plain in-memory fields that last only as long as
 * this instance. set(sessionData) copies a server session payload into preferences in one batched
 * apply, and normalizes ringtone, map layer, time zone and address format values on the way. Each
 * getter then reads its key with its own fallback default, and each single-key setter overwrites
 * one key. Resource-keyed lookups read the in-memory maps, use resourceId as the current key, and
 * return 0 when nothing matches. clear() empties the whole preferences file and resets part of the
 * in-memory state.
 */
package com.jalberix.wialon.local.preferences

import android.accounts.Account
import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.jalberix.internal.oauth_android.WialonAccountGeneral
import com.jalberix.wialon.data.model.SessionData
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.repository.expiration.ExpirationData
import com.jalberix.wialon.local.R
import java.util.TimeZone

class SessionPreferences(
    val context: Context
) {
    companion object {
        /**
         * All keys below live in this one file, so clear() removes every one of them together.
         */
        private const val PREF_NAME = "session"

        private const val KEY_TOKEN = "token"
        private const val KEY_SID = "sid"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_USER_EMAIL = "user_email"
        private const val KEY_SERVER_TIME = "server_time"
        private const val KEY_ADDRESS_FORMAT_FLAGS = "address_format_flags"
        private const val KEY_ADDRESS_FORMAT_RADIUS = "address_format_radius"
        private const val KEY_ADDRESS_FORMAT_DIST = "address_format_dist"
        private const val KEY_TIME_ZONE = "time_zone"
        private const val KEY_TIME_ZONE_IN_SERVER_FORMAT = "time_zone_in_server_format"
        private const val KEY_MONITORING_MODE = "monitoring_mode"
        private const val KEY_AJAX_VERSION = "ajax_version"
        private const val KEY_SETTINGS_USER_MEASURE = "user_measure"
        private const val KEY_SETTINGS_MESSAGES = "messages_availability"
        private const val KEY_SETTINGS_LOCATOR = "locator_availability"
        private const val KEY_SETTINGS_DASHBOARD = "dashboard_availability"
        private const val KEY_SHOW_DIRECTION = "show_direction"

        private const val KEY_USER_MOVE_DURATION = "user_move_duration"
        private const val KEY_SETTINGS_MAP_LAYER = "map_layer"
        private const val KEY_SETTINGS_MAP_TYPE = "map_type"
        private const val KEY_SETTINGS_UNIT_ICON = "unit_icon"
        private const val KEY_SETTINGS_UNIT_NAME = "unit_name"
        private const val KEY_SETTINGS_GEOFENCES = "geofences"
        private const val KEY_SETTINGS_GEOFENCE_INSTEAD_ADDRESS = "geofences_instead_address"
        private const val KEY_SETTINGS_RINGTONE_ID = "ringtone_id"
        private const val KEY_SETTINGS_ZOOM_BUTTON = "zoom_button"
        private const val KEY_SETTINGS_GROUP_UNITS = "group_units"
        private const val KEY_SETTINGS_GOOGLE_TRAFFIC = "google_traffic"
        private const val KEY_DST_FROM = "dst_from"
        private const val KEY_DST_TO = "dst_to"
        private const val KEY_DST_FROM2 = "dst_from2"
        private const val KEY_DST_TO2 = "dst_to2"
        private const val KEY_LAST_USER_REFRESH_TIME = "last_user_refresh_time"

        private const val KEY_SETTINGS_IS_EXPIRATION_ALERT_FULL = "is_expiration_alert_full"
        private const val KEY_SETTINGS_DATE_FORMAT = "date_format"
        private const val KEY_SETTINGS_FIRST_DAY_WEEK = "first_day_of_week"
        private const val SHOULD_SHOW_EXPIRATION_ALERT = "should_show_expiration_alert"

        private const val EMPTY = ""
    }

    var znsn: String? = null
    var zlg: String? = null

    /**
     * The fields from here to resourceAccessLevel are in-memory only; nothing in this class writes
     * them to preferences, so a new instance starts with them null or 0.
     */
    var mobileAppData: List<MobileAppData>? = null
    var hostingMonitoringUnitIds: List<Long>? = null
    var hostingMonitoringGroupIds: Map<Long, List<Long>>? = null

    var mapZones: String? = null
    var mapZonesOld: String? = null
    var gprsDuration: Long? = null
    var currentUnitId: Long? = null
    var measureResource: Map<Long, Int>? = null
    /**
     * Current resource key read by getCurrentResourceMeasure and getCurrentResourceAccess; callers
     * must set it before using those methods.
     */
    var resourceId: Long = 0
    var resourceAccessLevel: Map<Long, Long>? = null

    @field:SuppressLint("WrongConstant")
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    /**
     * One editor is created here and reused by clear, setToken, setMonitoringMode and
     * setServerTime, while the other writers each open a fresh editor with preferences.edit().
     */
    private val editor: SharedPreferences.Editor = preferences.edit()

    /**
     * Held in memory, not persisted; clear() resets sessionId but leaves lastUpdatedSessionId as
     * it was.
     */
    var sessionId: String = EMPTY
    var lastUpdatedSessionId: String = EMPTY

    /**
     * Resets only the fields named here plus every persisted key; the lists, maps and the other
     * in-memory fields keep their current values. userAccessLevel and firstDayOfWeek go back to
     * their declared initial values of 1 and 2.
     */
    fun clear() {
        sessionId = EMPTY

        dateFormat = EMPTY
        userAccessLevel = 1
        firstDayOfWeek = 2
        editor.clear().apply()
        mapZones = null
        mapZonesOld = null
        gprsDuration = null
        currentUnitId = null
        resourceId = 0
    }

    /**
     * Looks up the app's active account of the type named in resources and returns the base URL
     * stored in that account's user data under the key key_base_url_extra.
     */
    @SuppressLint("MissingPermission")
    fun getAccountUrl(): String {
        val myAccount: Account = WialonAccountGeneral.getAppActiveAccount(
            context, context.getString(R.string.wialon_account_type)
        )

        return AccountManager.get(context).getUserData(myAccount, "key_base_url_extra")
    }

    fun setToken(token: String) {
        editor.putString(KEY_TOKEN, token).apply()
    }

    /**
     * orEmpty() turns a stored null into the empty default, so callers never get null.
     */
    fun getToken(): String = preferences.getString(KEY_TOKEN, EMPTY).orEmpty()

    fun getUserName(): String = preferences.getString(KEY_USER_NAME, EMPTY).orEmpty()

    /**
     * Unlike getUserName, this can return null; when the key is absent it returns the empty
     * default.
     */
    fun getUserEmail(): String? = preferences.getString(KEY_USER_EMAIL, EMPTY)

    fun getUserId(): Long = preferences.getLong(KEY_USER_ID, 0)

    /**
     * Defaults to true when nothing has been stored, so an unset user counts as hosting mode.
     */
    fun isHostingMonitoringMode(): Boolean = preferences.getBoolean(KEY_MONITORING_MODE, true)

    /**
     * Reads the messages availability flag written by set(sessionData); false until that has run.
     */
    fun isParametersAvailable(): Boolean = preferences.getBoolean(KEY_SETTINGS_MESSAGES, false)

    fun setMonitoringMode(isHosting: Boolean) {
        editor.putBoolean(KEY_MONITORING_MODE, isHosting).apply()
    }

    fun setServerTime(serverTime: Long) {
        editor.putLong(KEY_SERVER_TIME, serverTime).apply()
    }

    fun getServerTime(): Long = preferences.getLong(KEY_SERVER_TIME, 0)

    /**
     * Writes the five user fields in one batch with its own editor, so the values are applied
     * together.
     */
    operator fun set(
        sid: String, userId: Long, userName: String, userEmail: String?, ajaxVersion: String,
        isHosting: Boolean,
    ) {
        preferences.edit().apply {
            putString(KEY_AJAX_VERSION, ajaxVersion)
            putLong(KEY_USER_ID, userId)
            putString(KEY_USER_NAME, userName)
            // SharedPreferences treats putString with null as removing the key, so a null email
            // later reads back as the empty default.
            putString(KEY_USER_EMAIL, userEmail)
            putBoolean(KEY_MONITORING_MODE, isHosting)
            apply()
        }
    }

    fun getAddressFormatFlags(): Int? = preferences.getString(KEY_ADDRESS_FORMAT_FLAGS, null)?.toInt()

    fun getAddressFormatCityRadius(): Double? =
        preferences.getString(KEY_ADDRESS_FORMAT_RADIUS, null)?.toDouble()

    fun getAddressFormatDistFromUnit(): Double? =
        preferences.getString(KEY_ADDRESS_FORMAT_DIST, null)?.toDouble()

    /**
     * With no stored value, the fallback keeps the low 16 bits of the device offset and sets all
     * upper 16 bits when bit 31 is set, which sign-extends it. For example, -18000 gives 47536 OR
     * -65536, which is -18000 again, and 3600 stays 3600. A stored value went through the same
     * masking in set(sessionData).
     */
    fun getTimeZone(): Int = preferences.getInt(KEY_TIME_ZONE, defaultTimeZone() and 0xffff or ((defaultTimeZone() shr 31 and 0x1) * (0xffff.inv())))

    /**
     * Returns the stored server value unmasked, or the raw device offset in seconds when none is
     * stored.
     */
    fun getTimeZoneInServerFormat(): Int = preferences.getInt(KEY_TIME_ZONE_IN_SERVER_FORMAT, defaultTimeZone())

    /**
     * rawOffset is in milliseconds and excludes daylight saving, so 19800000 becomes 19800.
     */
    private fun defaultTimeZone(): Int {
        val zone = TimeZone.getDefault()
        return zone.rawOffset / 1000
    }

    fun getMapLayer(): Int = preferences.getInt(KEY_SETTINGS_MAP_LAYER, 0)
    /**
     * The default of 1 matches what set(sessionData) writes when Google services are unavailable.
     */
    fun getMapType(): Int = preferences.getInt(KEY_SETTINGS_MAP_TYPE, 1)
    fun setMapType(type: Int) {
        preferences.edit().apply {
            putInt(KEY_SETTINGS_MAP_TYPE, type)
            apply()
        }
    }

    fun isUseUnitIcon(): Boolean = preferences.getBoolean(KEY_SETTINGS_UNIT_ICON, false)
    fun setUseUnitIcon(value: Boolean) {
        preferences.edit().apply {
            putBoolean(KEY_SETTINGS_UNIT_ICON, value)
            apply()
        }
    }

    fun isUseUnitName(): Boolean = preferences.getBoolean(KEY_SETTINGS_UNIT_NAME, false)
    fun setUseUnitName(value: Boolean) {
        preferences.edit().apply {
            putBoolean(KEY_SETTINGS_UNIT_NAME, value)
            apply()
        }
    }

    fun isUseGeofences(): Boolean = preferences.getBoolean(KEY_SETTINGS_GEOFENCES, false)
    fun setUseGeofences(value: Boolean) {
        preferences.edit().apply {
            putBoolean(KEY_SETTINGS_GEOFENCES, value)
            apply()
        }
    }

    fun isUseGeofencesInsteadAddress(): Boolean = preferences.getBoolean(KEY_SETTINGS_GEOFENCE_INSTEAD_ADDRESS, false)
    fun setUseGeofencesInsteadAddress(value: Boolean) {
        preferences.edit().apply {
            putBoolean(KEY_SETTINGS_GEOFENCE_INSTEAD_ADDRESS, value)
            apply()
        }
    }

    /**
     * Defaults to 1 until stored, while set(sessionData) writes 0 for any out-of-range id.
     */
    fun getRingtoneId(): Int = preferences.getInt(KEY_SETTINGS_RINGTONE_ID, 1)
    fun setRingtoneId(value: Int) {
        preferences.edit().apply {
            putInt(KEY_SETTINGS_RINGTONE_ID, value)
            apply()
        }
    }

    fun isExpirationAlertFull(): Boolean = preferences.getBoolean(KEY_SETTINGS_IS_EXPIRATION_ALERT_FULL, true)
    fun setExpirationAlertFull(value: Boolean) {
        preferences.edit().apply {
            putBoolean(KEY_SETTINGS_IS_EXPIRATION_ALERT_FULL, value)
            apply()
        }
    }

    fun isGroupUnits(): Boolean = preferences.getBoolean(KEY_SETTINGS_GROUP_UNITS, false)
    fun setGroupUnits(value: Boolean) {
        preferences.edit().apply {
            putBoolean(KEY_SETTINGS_GROUP_UNITS, value)
            apply()
        }
    }

    fun setUseGoogleTraffic(useGoogleTraffic: Boolean) {
        preferences.edit().apply {
            putBoolean(KEY_SETTINGS_GOOGLE_TRAFFIC, useGoogleTraffic)
            apply()
        }
    }

    fun isUseGoogleTraffic() = preferences.getBoolean(KEY_SETTINGS_GOOGLE_TRAFFIC, false)

    fun setShowZoomButton(value: Boolean) {
        preferences.edit().apply {
            putBoolean(KEY_SETTINGS_ZOOM_BUTTON, value)
            apply()
        }
    }

    fun isShowZoomButton(): Boolean = preferences.getBoolean(KEY_SETTINGS_ZOOM_BUTTON, false)

    /**
     * Opens one editor and applies every put at the end, so the whole snapshot is written as one
     * batch.
     */
    fun set(sessionData: SessionData) {
        preferences.edit().apply {
            // A missing move duration becomes 3600, the same fallback getUserMoveDuration uses.
            val shortInactivityTime =
                sessionData.user.property.moveDuration ?: 3600L
            putLong(KEY_USER_MOVE_DURATION, shortInactivityTime)
            putString(KEY_AJAX_VERSION, sessionData.ajaxVersion)
            putLong(KEY_USER_ID, sessionData.user.id)
            putString(KEY_USER_NAME, sessionData.user.name)
            putString(KEY_USER_EMAIL, sessionData.user.property.email)
            putInt(KEY_SETTINGS_USER_MEASURE, sessionData.user.measureUser)
            putBoolean(KEY_MONITORING_MODE, sessionData.user.property.isHosting)
            // A missing value is stored as true here, although isShowDirection falls back to false
            // when the key was never written.
            putBoolean(KEY_SHOW_DIRECTION, sessionData.user.property.showDirection ?: true)
            // Ids from 0 to 11 are kept and any other value is stored as 0; a null id writes
            // nothing, so the earlier value or the getter default of 1 remains.
            sessionData.user.property.ringtoneId?.let {ringtoneId ->
                if (ringtoneId >=0 && ringtoneId <= 11) {
                    putInt(KEY_SETTINGS_RINGTONE_ID, ringtoneId)
                } else {
                    putInt(KEY_SETTINGS_RINGTONE_ID, 0)
                }
            }

            // Map type is set from Google services availability on each call and overrides any
            // value set with setMapType.
            if (sessionData.user.isGoogleServicesAvailable) {
                putInt(KEY_SETTINGS_MAP_TYPE, 0)
            } else {
                putInt(KEY_SETTINGS_MAP_TYPE, 1)
            }

            putBoolean(KEY_SETTINGS_LOCATOR, sessionData.user.isLocatorAvailable)
            putBoolean(KEY_SETTINGS_MESSAGES, sessionData.user.isMessagesAvailable)
            putBoolean(KEY_SETTINGS_DASHBOARD, sessionData.user.isDashboardAvailable)

            val timeZone = sessionData.user.property.timeZone
            // Null or 0 writes nothing, so both time zone getters keep falling back to the device
            // offset. Otherwise the raw server value and a copy masked like the getTimeZone
            // fallback are stored side by side.
            if (null != timeZone && timeZone != 0) {
                putInt(KEY_TIME_ZONE_IN_SERVER_FORMAT, timeZone)
                putInt(KEY_TIME_ZONE, (timeZone and 0xffff) or ((timeZone shr 31 and 0x1) * (0xffff.inv())))
            }

            val layer = sessionData.user.property.mapLayer
            if (null != layer) {
                // Layers 1 to 4, 11, 12 and -1 are stored as given; any other value is stored as
                // 11. For example, 7 becomes 11 and 12 stays 12.
                if (layer < 1 || layer > 4) {
                    // Unknown layers fall back to 11
                    if ((layer < 11 || layer > 12) && layer != -1) {
                        putInt(KEY_SETTINGS_MAP_LAYER, 11)
                    } else {
                        putInt(KEY_SETTINGS_MAP_LAYER, layer)
                    }
                } else {
                    putInt(KEY_SETTINGS_MAP_LAYER, layer)
                }
            }

            sessionData.user.property.addressFormat?.let { addressFormat ->
                if (addressFormat.isNotEmpty()) {
                    // Splits on underscores and drops trailing empty parts, so "3_10_5" gives
                    // three parts and is stored, while "3_10" or "3_10_5_1" store nothing and keep
                    // the previous values.
                    val arr: Array<String> =
                        addressFormat.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (arr.size == 3) {
                        putString(KEY_ADDRESS_FORMAT_FLAGS, arr[0])
                        putString(KEY_ADDRESS_FORMAT_RADIUS, arr[1])
                        putString(KEY_ADDRESS_FORMAT_DIST, arr[2])
                    }
                }
            }

            // Each of these flags is true only when the server value is exactly 1; null or any
            // other number stores false.
            putBoolean(KEY_SETTINGS_UNIT_ICON, sessionData.user.property.unitIcons == 1)
            putBoolean(KEY_SETTINGS_UNIT_NAME, sessionData.user.property.unitNames == 1)
            putBoolean(KEY_SETTINGS_GEOFENCES, sessionData.user.property.geofences == 1)
            putBoolean(
                KEY_SETTINGS_GEOFENCE_INSTEAD_ADDRESS,
                sessionData.user.property.geofenceInsteadAddress == 1
            )
            putBoolean(
                KEY_SETTINGS_GROUP_UNITS,
                sessionData.user.property.groupUnits == 1
            )

            putBoolean(
                KEY_SETTINGS_GOOGLE_TRAFFIC,
                sessionData.user.property.googleTraffic == 1
            )
            apply()
        }
    }

    fun setDateTimeFormat(dateTimeFormat: String) {
        preferences.edit().apply {
            putString(KEY_SETTINGS_DATE_FORMAT, dateTimeFormat)
            apply()
        }
    }

    fun setFirstWeekDay(firstWeekDay: Int) {
        preferences.edit().apply {
            putInt(KEY_SETTINGS_FIRST_DAY_WEEK, firstWeekDay)
            apply()
        }
    }
    /**
     * These persisted values are separate from the in-memory dateFormat and firstDayOfWeek fields
     * below, and the defaults differ: 1 here, 2 for the field.
     */
    fun getDateTimeFormat(): String = preferences.getString(KEY_SETTINGS_DATE_FORMAT, EMPTY).orEmpty()
    fun getFirstWeekDay(): Int = preferences.getInt(KEY_SETTINGS_FIRST_DAY_WEEK, 1)

    fun setMapLayer(layer: Int) {
        preferences.edit().apply {
            putInt(KEY_SETTINGS_MAP_LAYER, layer)
            apply()
        }
    }

    fun getMeasureUser(): Int {
        return preferences.getInt(KEY_SETTINGS_USER_MEASURE, 1)
    }

    fun getUserMoveDuration(): Long {
        return preferences.getLong(
            KEY_USER_MOVE_DURATION,
            3600L
        )
    }

    fun setUserMoveDuration(value: Long) {
        preferences.edit().apply {
            putLong(KEY_USER_MOVE_DURATION, value)
            apply()
        }
    }

    fun setShowDirection(value: Boolean) {
        preferences.edit().apply {
            putBoolean(KEY_SHOW_DIRECTION, value)
            apply()
        }
    }

    /**
     * Returns false when nothing has been stored, unlike set(sessionData), which stores true for a
     * missing value.
     */
    fun isShowDirection(): Boolean = preferences.getBoolean(KEY_SHOW_DIRECTION, false)

    fun isLocatorAvailable(): Boolean = preferences.getBoolean(KEY_SETTINGS_LOCATOR, false)

    /**
     * Serializes the whole object to JSON with Gson under a single key.
     */
    fun setExpirationData(value: ExpirationData) {
        preferences.edit().apply {
            putString(SHOULD_SHOW_EXPIRATION_ALERT, Gson().toJson(value))
            apply()
        }
    }

    /**
     * With nothing stored, returns a fresh ExpirationData of zeros and false flags instead of
     * null; otherwise the stored JSON is read again and deserialized.
     */
    fun getExpirationData(): ExpirationData {
        val string = preferences.getString(SHOULD_SHOW_EXPIRATION_ALERT, EMPTY)
        if (string.isNullOrEmpty()) {
            val expirationData = ExpirationData(0, 0, 0, false, false)
            return expirationData
        }
        return Gson().fromJson(preferences.getString(SHOULD_SHOW_EXPIRATION_ALERT, EMPTY),
            ExpirationData::class.java)
    }

    fun setDstFrom(dstFrom: Long) {
        preferences.edit().apply {
            putLong(KEY_DST_FROM, dstFrom)
            apply()
        }
    }

    fun setDstTo(dstTo: Long) {
        preferences.edit().apply {
            putLong(KEY_DST_TO, dstTo)
            apply()
        }
    }

    fun setDst2From(dstFrom: Long) {
        preferences.edit().apply {
            putLong(KEY_DST_FROM2, dstFrom)
            apply()
        }
    }

    fun setDst2To(dstTo: Long) {
        preferences.edit().apply {
            putLong(KEY_DST_TO2, dstTo)
            apply()
        }
    }

    /**
     * 0 is the unset marker for all four DST values, so a stored 0 reads back as null and cannot
     * be told apart from a missing key.
     */
    fun getDstTo(): Long? {
        val dstTo = preferences.getLong(KEY_DST_TO, 0)
        return if (dstTo != 0L) {
            dstTo
        } else {
            null
        }
    }
    fun getDstFrom(): Long? {
        val dstFrom = preferences.getLong(KEY_DST_FROM, 0)
        return if (dstFrom != 0L) {
            dstFrom
        } else {
            null
        }
    }

    fun getDst2To(): Long? {
        val dstTo = preferences.getLong(KEY_DST_TO2, 0)
        return if (dstTo != 0L) {
            dstTo
        } else {
            null
        }
    }
    fun getDst2From(): Long? {
        val dstFrom = preferences.getLong(KEY_DST_FROM2, 0)
        return if (dstFrom != 0L) {
            dstFrom
        } else {
            null
        }
    }

    /**
     * Returns 0 when the map is null or empty or has no entry for the id, so 0 also stands for no
     * measure known.
     */
    fun getResourceMeasure(resourceId: Long): Int {
        return if (measureResource != null && !measureResource!!.isEmpty()) {
            if (measureResource!!.containsKey(resourceId)) {
                measureResource!!.getValue(resourceId)
            } else 0
        } else 0
    }

    /**
     * Same lookup as getResourceMeasure, but keyed by the current resourceId field.
     */
    fun getCurrentResourceMeasure(): Int {
        return if (measureResource != null && !measureResource!!.isEmpty()) {
            if (measureResource!!.containsKey(resourceId)) {
                measureResource!!.getValue(resourceId)
            } else 0
        } else 0
    }

    fun getLastUserRefreshTime(): Long = preferences.getLong(KEY_LAST_USER_REFRESH_TIME, 0)

    fun setLastUserRefreshTime(time: Long) {
        preferences.edit().apply {
            putLong(KEY_LAST_USER_REFRESH_TIME, time)
            apply()
        }
    }

    /**
     * In-memory counterparts of the persisted date settings; clear() restores these initial
     * values.
     */
    var firstDayOfWeek: Int = 2
    var dateFormat: String = EMPTY
    var userAccessLevel: Long = 1

    /**
     * Keeps a reference to the given map in memory only; passing null makes both access lookups
     * return 0.
     */
    fun setResourceAccess(userAccessLevel: Map<Long, Long>?) {
        resourceAccessLevel = userAccessLevel
    }

    /**
     * Returns 0 rather than null when the map is null, empty or has no entry for resourceId.
     */
    fun getCurrentResourceAccess(): Long? {
        return if (resourceAccessLevel != null && !resourceAccessLevel!!.isEmpty()) {
            if (resourceAccessLevel!!.containsKey(resourceId)) {
                resourceAccessLevel!![resourceId]
            } else 0L
        } else 0L
    }

    /**
     * Same as getCurrentResourceAccess, but for an explicit id and with a non-null result.
     */
    fun getResourceAccess(resourceId: Long): Long {
        return if (resourceAccessLevel != null && !resourceAccessLevel!!.isEmpty()) {
            if (resourceAccessLevel!!.containsKey(resourceId)) {
                resourceAccessLevel!!.getValue(resourceId)
            } else 0L
        } else 0L
    }

    /**
     * Maps the screen density to a code by checking thresholds from highest to lowest; each range
     * includes its upper bound. For example, 2.625 gives 4, exactly 4.0 gives 5, and anything
     * above 4 or at most 1 gives 1.
     */
    fun getDeviceDensity(): Int {
        val resources = context.resources
        val metrics = resources.displayMetrics

        return when {
            metrics.density > 4 -> 1
            metrics.density > 3 -> 5
            metrics.density > 2 -> 4
            metrics.density > 1.5 -> 3
            metrics.density > 1 -> 2
            else -> 1
        }
    }
}
