/*
 * Keeps app flags and settings in the private "app_pref" SharedPreferences file, where each
 * property or getter/setter pair maps to one key (two for unitInfoTab). Every write goes through
 * the local edit helper. isFirstStart also reads the separate "settings_preferences" file. The
 * expiration alert date and logging flag are kept per server by appending the server URL to a key
 * prefix. Version and identity values come from the Context and package manager, not from stored
 * keys.
 */
package com.jalberix.wialon.local.preferences

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import com.jalberix.wialon.data.repository.application.AppSettingsLocal

/**
 * Runs the action on a fresh Editor, then calls apply(), which updates in-memory values at once
 * and writes to disk in the background; no caller here uses the returned Editor.
 */
private inline fun SharedPreferences.edit(action: SharedPreferences.Editor.() -> Unit) = edit().apply { action(); apply() }

class AppPreferences(val context: Context) : AppSettingsLocal {

    companion object {
        private const val APP_PREF_NAME = "app_pref"
        private const val KEY_FCM_TOKEN = "fcm_token"
        private const val KEY_FIRST_START = "app_first_start"
        private const val KEY_APP_VERSION = "app_version"
        private const val KEY_SHOW_ZOOM_BUTTONS = "key_show_zoom_buttons"

        private const val BLOCK_SCREEN_MODE = "block_screen_mode"

        private const val SETTINGS_PREFERENCES = "settings_preferences"
        private const val EMPTY = ""
        private const val SHOW_INTRO = "show_intro"
        private const val DATE_OF_LAST_LOCAL_EXPIRATION_ALERT = "date_last_local_expiration_alert"

        private const val KEY_UNIT_INFO_TAB = "key_unit_info_tab"
        private const val KEY_UNIT_INFO_TAB_STATE = "key_unit_info_tab_state"

        private const val IS_LOCAL_EXPIRATION_LOGGING = "is_local_expiration_logging"
        private const val KEY_FONT_SCALE_EVENT_SENT = "key_font_scale_event_sent"
        private const val KEY_PUSHES_DIALOG_SHOWN = "pushes_dialog_shown"

        private const val KEY_MONITORING_TAB = "monitoring_tab"
    }

    private val appPreferences: SharedPreferences =
        context.getSharedPreferences(APP_PREF_NAME, Context.MODE_PRIVATE)

    /**
     * Only read here, for SHOW_INTRO; this class never writes to it.
     */
    private val oldAppPrefs: SharedPreferences =
        context.getSharedPreferences(SETTINGS_PREFERENCES, Context.MODE_PRIVATE)

    override fun getCurrentVersionCode(): Long? {
        return try {
            // A null package manager yields null; otherwise the Int versionCode is widened to
            // Long.
            val pInfo = context.packageManager?.getPackageInfo(context.packageName, 0)
            pInfo?.versionCode?.toLong()
        } catch (e: PackageManager.NameNotFoundException) {
            Int.MIN_VALUE.toLong()
        }
    }

    override val appId: String get() = context.packageName

    /**
     * Resolves the app_name string resource by name in the app's own package at runtime, so the
     * generated R class is not needed.
     */
    override val appName: String get() = context.getString(
        context.resources.getIdentifier("app_name", "string", context.packageName)
    )

    override var fcmToken: String
        get() = appPreferences.getString(KEY_FCM_TOKEN, EMPTY) ?: EMPTY
        set(token) {
            appPreferences.edit {
                putString(KEY_FCM_TOKEN, token)
            }
        }

    override fun isFirstStart(): Boolean {
        val isShowIntro = oldAppPrefs.getBoolean(SHOW_INTRO, true)
        // Both flags default to true, so this is true until either one is set false; for example,
        // SHOW_INTRO false in the old file gives false even with KEY_FIRST_START unset.
        return appPreferences.getBoolean(KEY_FIRST_START, true) && isShowIntro
    }

    override fun setPushesDialogShown(isShown: Boolean) {
        appPreferences.edit { putBoolean(KEY_PUSHES_DIALOG_SHOWN, isShown) }
    }

    override fun isPushesDialogShown(): Boolean {
        return appPreferences.getBoolean(KEY_PUSHES_DIALOG_SHOWN, false)
    }

    override fun isFontScaleEventSent(): Boolean = appPreferences.getBoolean(KEY_FONT_SCALE_EVENT_SENT, false)

    override fun setFontScaleEventSent(isSent: Boolean) {
        appPreferences.edit { putBoolean(KEY_FONT_SCALE_EVENT_SENT, isSent) }
    }

    override fun setFirstStart(value: Boolean) {
        appPreferences.edit { putBoolean(KEY_FIRST_START, value) }
    }

    /**
     * Long.MIN_VALUE when nothing has been stored, so any stored or current version code compares
     * greater.
     */
    override fun getLastVersionCode(): Long = appPreferences.getLong(KEY_APP_VERSION, Long.MIN_VALUE)

    override fun setLastVersionCode(versionCode: Long) {
        appPreferences.edit { putLong(KEY_APP_VERSION, versionCode) }
    }

    override var blockScreenMode: Int
        get() = appPreferences.getInt(BLOCK_SCREEN_MODE, 2)
        set(mode) {
            appPreferences.edit { putInt(BLOCK_SCREEN_MODE, mode) }
        }

    override var showZoomButton: Boolean
        get() = appPreferences.getBoolean(KEY_SHOW_ZOOM_BUTTONS, true)
        set(show) {
            appPreferences.edit { putBoolean(KEY_SHOW_ZOOM_BUTTONS, show) }
        }

    override var unitInfoTab: Pair<Int, Int>
        get() = Pair(
            appPreferences.getInt(KEY_UNIT_INFO_TAB, 0),
            appPreferences.getInt(KEY_UNIT_INFO_TAB_STATE, 1)
        )
        set(tab) {
            // Both values are put in one editor, so they are applied together.
            appPreferences.edit {
                putInt(KEY_UNIT_INFO_TAB, tab.first)
                putInt(KEY_UNIT_INFO_TAB_STATE, tab.second)
            }
        }

    override fun getDateOfLastExpirationAlert(serverUrl: String): Long {
        // Key is prefix plus server URL, so serverUrl "srv1" reads
        // "date_last_local_expiration_alertsrv1"; 0 when no alert date is stored for that server.
        return appPreferences.getLong(DATE_OF_LAST_LOCAL_EXPIRATION_ALERT + serverUrl, 0)
    }

    override fun setDateOfLastExpirationAlert(serverUrl: String, date: Long) {
        appPreferences.edit {
            putLong(DATE_OF_LAST_LOCAL_EXPIRATION_ALERT + serverUrl, date)
        }
    }

    override val isUnitsMonitoringMode: Boolean
        get() = appPreferences.getBoolean(KEY_MONITORING_TAB, true)

    override fun setIsUnitsMonitoringMode(isUnits: Boolean) {
        appPreferences.edit { putBoolean(KEY_MONITORING_TAB, isUnits) }
    }

    override fun isAlreadyLoggingExpiration(serverUrl: String): Boolean {
        // Per-server flag under prefix plus URL, false until set for that server.
        return appPreferences.getBoolean(IS_LOCAL_EXPIRATION_LOGGING + serverUrl, false)
    }

    override fun setIsAlreadyLoggingExpiration(serverUrl: String, b: Boolean) {
        appPreferences.edit { putBoolean(IS_LOCAL_EXPIRATION_LOGGING + serverUrl, b) }
    }
}
