/*
 * Implements the domain app-settings repository as a thin pass-through: every property read or
 * write goes straight to AppSettingsLocal with nothing cached here, so a read returns whatever the
 * local store holds at that moment.
 */
package com.jalberix.wialon.data.repository.application

import com.jalberix.wialon.domain.repository.AppSettingsRepository

import javax.inject.Inject

class AppSettingsDataRepository @Inject constructor(private val appSettingsLocal: AppSettingsLocal) : AppSettingsRepository {
    override fun setIsFirstStart(isFirstStart: Boolean) {
        appSettingsLocal.setFirstStart(isFirstStart)
    }

    override val isFirstStart: Boolean
        get() = appSettingsLocal.isFirstStart()

    override val isFontScaleEventSent: Boolean
        get() = appSettingsLocal.isFontScaleEventSent()

    override fun setIsFontScaleEventSent(isFontScaleEventSent: Boolean) {
        appSettingsLocal.setFontScaleEventSent(isFontScaleEventSent)
    }

    /**
     * Both getter and setter delegate, so the repository never keeps its own copy of the token.
     */
    override var fcmToken: String
        get() = appSettingsLocal.fcmToken
        set(token) {
            appSettingsLocal.fcmToken = token
        }

    /**
     * Stays null when the local store reports no version code; no default is substituted here.
     */
    override val currentVersionCode: Long?
        get() = appSettingsLocal.getCurrentVersionCode()

    override val lastVersionCode: Long?
        get() = appSettingsLocal.getLastVersionCode()

    override fun setLastVersionCode(versionCode: Long) {
        appSettingsLocal.setLastVersionCode(versionCode)
    }

    override var blockScreenMode: Int
        get() = appSettingsLocal.blockScreenMode
        set(mode) {
            appSettingsLocal.blockScreenMode = mode
        }

}
