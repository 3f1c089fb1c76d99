/*
 * This is the MVP contract for the settings screen. The presenter loads settings and the user,
 * changes single settings through its setters, persists them with saveSettings, and manages push
 * registration. The view receives the results through callbacks and shows or hides badges, alerts
 * and buttons in response.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface SettingsContract {
    interface ContractView : BaseMvpView {
        fun onSettingsLoaded(settings: Settings)
        fun showDefaultLogoutBadgeText()
        fun showExpirationAlert(daysLeft: Int)
        fun hideExpirationAlert()
        fun showUnreadMessagesCount(unreadMessCount: Int)
        fun hideUnreadMessagesCount()
        fun onUserLoaded(settings: AppUser)
        fun requestAvoidDuplication()
        fun togglePushesSwitch(isEnable: Boolean)
        fun showMapLayerDialog()
        fun showRingtonesDialog()
        fun showInfoMessagesButton()
        fun hideInfoMessagesButton()
        fun hideSettingsBadge()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun loadSettings()

        fun loadUser()

        fun saveSettings()

        fun setShowZoomButtons(isEnable: Boolean)

        fun setUseGoogleTraffic(isEnable: Boolean)

        fun setUseName(isEnable: Boolean)

        fun setUseIcon(isEnable: Boolean)

        fun setShowGeofence(isEnable: Boolean)

        fun setGeofenceInsteadAddressEnable(isEnable: Boolean)

        fun setClusteringEnable(isEnable: Boolean)

        /**
         * Unlike the boolean setters above, these three take integer ids, so callers must pass ids
         * the implementation recognises.
         */
        fun setBlockScreenSetting(settingId: Int)

        fun setCurrentMapLayer(currentMapLayer: Int)

        fun setRingtoneId(ringtoneId: Int)

        fun openDocumentation()

        fun showFeedback()

        fun checkAccountExpiration()

        /**
         * Every push method takes the same three identifiers of the current app and device, so
         * callers should pass identical values across check, register, update and unregister.
         */
        fun checkPushes(currentAppName: String, currentAppId: String, currentDevice: String)

        fun registerPushes(currentAppName: String, currentAppId: String, currentDevice: String)

        fun checkPushesForSwitchInit(currentAppName: String, currentAppId: String, currentDevice: String)

        fun unregisterPushes(currentAppName: String, currentAppId: String, currentDevice: String)

        fun updatePushes(currentAppName: String, currentAppId: String, currentDevice: String)

        fun onVersionClicked()

        fun onInfoMessagesClicked()
    }
}
