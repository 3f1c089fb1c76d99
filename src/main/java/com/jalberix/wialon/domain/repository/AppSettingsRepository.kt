/*
 * A contract for app-wide settings: screen block mode, first-start and font-scale flags, version
 * codes and the FCM token. The read-only flags change only through their setters.
 */
package com.jalberix.wialon.domain.repository

interface AppSettingsRepository {
    var blockScreenMode: Int
    val isFirstStart: Boolean
    val isFontScaleEventSent: Boolean
    val lastVersionCode: Long?
    val currentVersionCode: Long?
    var fcmToken: String
    fun setIsFirstStart(isFirstStart: Boolean)
    fun setIsFontScaleEventSent(isFontScaleEventSent: Boolean)
    fun setLastVersionCode(versionCode: Long)
}
