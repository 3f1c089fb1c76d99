package com.jalberix.wialon.data.repository.application

/**
 * Local settings store; several values are exposed as properties and others as getter and setter
 * pairs.
 */
interface AppSettingsLocal {
    var unitInfoTab: Pair<Int, Int>
    val isUnitsMonitoringMode: Boolean
    fun setIsUnitsMonitoringMode(isUnits: Boolean)
    var fcmToken: String
    /**
     * Gets or sets [first start flag][isFirstStart] of application.
     *
     * @return `true` if it's first start of the application and `false` otherwise.
     */
    fun isFirstStart(): Boolean

    /**
     * Gets or sets [first start flag][isFirstStart] of application.
     *
     * @param value `true` if it's first start of the application and `false` otherwise.
     */
    fun setFirstStart(value: Boolean)

    fun getLastVersionCode(): Long?
    fun getCurrentVersionCode(): Long?
    fun setLastVersionCode(versionCode: Long)
    val appName: String
    val appId: String
    fun isPushesDialogShown(): Boolean
    fun setPushesDialogShown(isShown: Boolean)

    /**
     * Gets or sets whether the zoom buttons are shown.
     */
    var showZoomButton: Boolean
    /**
     * Expiration logging state and the last alert date are keyed by server URL, so each server is
     * tracked separately.
     */
    fun isAlreadyLoggingExpiration(serverUrl: String): Boolean
    fun setIsAlreadyLoggingExpiration(serverUrl: String, alreadyLogged: Boolean)
    fun getDateOfLastExpirationAlert(serverUrl: String): Long
    fun setDateOfLastExpirationAlert(serverUrl: String, date: Long)
    fun isFontScaleEventSent(): Boolean

    /**
     * Gets or sets [FontScaleEvent Is Sent flag][isFontScaleEventSent] of application.
     *
     * @param isSent `true` if it's FontScaleEvent is sent for the application and `false` otherwise.
     */
    fun setFontScaleEventSent(isSent: Boolean)
    var blockScreenMode: Int
}
