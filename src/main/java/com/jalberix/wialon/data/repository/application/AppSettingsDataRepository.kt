package com.jalberix.wialon.data.repository.application

import com.jalberix.wialon.domain.repository.AppSettingsRepository

import javax.inject.Inject

class AppSettingsDataRepository @Inject constructor(private val appSettingsLocal: AppSettingsLocal) : AppSettingsRepository {
    override fun setIsFirstStart(isFirstStart: Boolean) {
        appSettingsLocal.setFirstStart(isFirstStart)
    }

    override fun isFirstStart(): Boolean {
        return appSettingsLocal.isFirstStart()
    }

    override fun isFontScaleEventSent(): Boolean {
        return appSettingsLocal.isFontScaleEventSent()
    }

    override fun setIsFontScaleEventSent(isFontScaleEventSent: Boolean) {
        appSettingsLocal.setFontScaleEventSent(isFontScaleEventSent)
    }

    override fun setFcmToken(token: String) {
        appSettingsLocal.fcmToken = token
    }

    override fun getFcmToken(): String {
        return appSettingsLocal.fcmToken
    }

    override fun getCurrentVersionCode(): Long? {
        return appSettingsLocal.getCurrentVersionCode()
    }

    override fun getLastVersionCode(): Long? {
        return appSettingsLocal.getLastVersionCode()
    }

    override fun setLastVersionCode(versionCode: Long) {
        appSettingsLocal.setLastVersionCode(versionCode)
    }

    override fun setBlockScreenMode(mode: Int) {
        appSettingsLocal.setBlockScreenMode(mode)
    }

    override fun getBlockScreenMode(): Int {
        return appSettingsLocal.getBlockScreenMode()
    }

}
