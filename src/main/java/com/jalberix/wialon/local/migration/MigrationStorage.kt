/*
 * Reads values kept in two SharedPreferences files and rows from NotificationsDbHelper, and
 * exposes them through MigrationLocal along with a flag saying whether migration is still needed.
 * Screen mode, ringtone, zoom setting and the flag share one file, while the FCM token sits in a
 * second one. Each access fetches its preferences file anew. oldNotifications maps each helper row
 * into NotificationMessageData and pulls coordinates out of the row's JSON params with the two
 * private parsers.
 */
package com.jalberix.wialon.local.migration

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonParser
import com.jalberix.wialon.data.repository.migration.MigrationLocal
import com.jalberix.wialon.data.repository.notification.NotificationMessageData
import com.jalberix.wialon.local.database.old.NotificationsDbHelper

class MigrationStorage(val context: Context): MigrationLocal {

    private val SETTINGS_PREFERENCES = "settings_preferences"
    private val GCM_PREFERENCES_KEY = "gcm_preferences_key"
    private val PROPERTY_FCM_REG_ID = "property_fcm_reg_id"
    private val SHOW_ZOOM_CONTROLS = "show_zoom_controls"
    private val BLOCK_SCREEN_MODE = "block_screen_mode"
    private val NOTIFICATION_SOUND = "notification_sound"
    private val KEY_MIGRATION_NEEDED = "key_migration_needed"

    override fun getActiveScreenMode(): Int {
        // Defaults to 2 when the key was never written.
        return getPreferences(context).getInt(BLOCK_SCREEN_MODE, 2)
    }

    override fun getRingtoneValue(): Int {
        return getPreferences(context).getInt(NOTIFICATION_SOUND, 0)
    }

    override fun getZoomButtonSetting(): Boolean {
        return getPreferences(context).getBoolean(SHOW_ZOOM_CONTROLS, false)
    }

    /**
     * Defaults to true, so it reports migration as needed until something stores false. The setter
     * writes with apply(), which saves to disk asynchronously.
     */
    override var isMigrationNeeded: Boolean
        get() = getPreferences(context).getBoolean(KEY_MIGRATION_NEEDED, true)
        set(value) = getPreferences(context).edit().putBoolean(KEY_MIGRATION_NEEDED, value).apply()

    override fun getFcmToken(): String {
        // Returns an empty string when no token is stored, never null.
        return getFcmPreferences(context).getString(PROPERTY_FCM_REG_ID, "") ?: ""
    }

    override val oldNotifications: List<NotificationMessageData>? get() {
        val helper = NotificationsDbHelper.getInstance(context)
        // Null when the helper returns no list. Otherwise there is one entry per row, with
        // formattedTime left null.
        return helper.allNotifications?.map {
            val body = it.text
            val title = it.notificationName
            val lat = getMessageLatitude(it.params)
            val lng = getMessageLongitude(it.params)

            NotificationMessageData(
                userId = it.userId,
                unitId = it.unitId,
                text = body,
                notificationName = title,
                time = it.time,
                formattedTime = null,
                latitude = lat,
                longitude = lng,
                serverHash = it.serverHash
            )
        }
    }

    /**
     * Given params such as {"y": 12.5}, this returns 12.5. Text that is not a JSON object, has no
     * y, has a non-numeric y, or fails to parse gives null.
     */
    private fun getMessageLatitude(params: String): Double? {
        try {
            val json = JsonParser().parse(params)
            if (json.isJsonObject){
                if (json.asJsonObject.has("y")) {
                    return json.asJsonObject.getAsJsonObject().get("y").asDouble
                }
            }
            return null
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * There is no has check here: a missing x makes get return null, asDouble then throws, and the
     * catch returns null.
     */
    private fun getMessageLongitude(params: String): Double? {
        try {
            val json = JsonParser().parse(params)
            if (json.isJsonObject){
                return json.asJsonObject.getAsJsonObject().get("x").asDouble
            }
            return null
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * The private-mode file behind the three settings getters and isMigrationNeeded.
     */
    private fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(SETTINGS_PREFERENCES, Context.MODE_PRIVATE)
    }

    private fun getFcmPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(GCM_PREFERENCES_KEY, Context.MODE_PRIVATE)
    }
}
