/*
 * Presenter for the settings screen that turns view actions into runs of injected interactors and
 * navigator calls, built on the Mosby base presenter. On attach it loads the user and settings,
 * checks account expiration and subscribes once each to the message-updated and message-removed
 * events. Results come back through separate closure classes that hold this presenter; the
 * push-check failure path can call updateToken, which fetches a Firebase token, stores it and
 * reruns the matching check. Two badge flags are shared state: the settings badge is hidden here
 * only when neither expiration nor new messages call for it.
 */
package com.jalberix.wialon.presentation.settings

import com.google.firebase.iid.FirebaseInstanceId
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.interactor.ApplyAppSettings
import com.jalberix.wialon.domain.interactor.CheckAccountExpiration
import com.jalberix.wialon.domain.interactor.GetUser
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes
import com.jalberix.wialon.domain.interactor.notifications.RegisterPushes
import com.jalberix.wialon.domain.interactor.notifications.UnregisterPushes
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken
import com.jalberix.wialon.domain.interactor.notifications.UpdatePushes
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.IntentNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class SettingsPresenter @Inject constructor(
        private var loadSettings: LoadSettings,
        private var loadUser: GetUser,
        private var checkAccountExpiration: CheckAccountExpiration,
        private var registerPushes: RegisterPushes,
        private val updatePushes: UpdatePushes,
        private var unregisterPushes: UnregisterPushes,
        private val updateFcmToken: UpdateFcmToken,
        private var checkPushes: CheckPushes,
        private var getUserMessages: GetUserMessages,
        private var saveSettings: ApplyAppSettings,
        private var intentNavigator: IntentNavigator,
        private var appNavigator: AppNavigator,
        private val subscriber: com.jalberix.wialon.domain.event.EventSubscriber
) : MvpBasePresenter<SettingsContract.ContractView>(), SettingsContract.Presenter {

    /**
     * Stays null until assigned, in which case showFeedback passes a null name.
     */
    var user: AppUser? = null

    /**
     * Set only when the expiration check asks for an alert, and kept at its last value otherwise.
     */
    var daysUntilAccountBlock: Int? = null
    /**
     * Together with the new-messages flag below, decides whether checkAccountExpiration may hide
     * the settings badge.
     */
    var shouldShowBadgeBecauseOfExpiration = false
    var shouldShowBadgeBecauseOfNewMessages = false
    /**
     * Handle returned by the event subscriber; an empty value means no subscription has been made
     * yet.
     */
    private var subscriberMessagesUpdated = ""
    private var subscriberMessagesRemoved = ""

    override fun onVersionClicked() {
        appNavigator.showWhatsNew()
    }

    override fun detachView() {
        super.detachView()
        // Settings are applied on every detach, after the base class has let go of the view.
        saveSettings.params().execute(SettingsPresenterDetachViewClosure)
    }

    override fun showFeedback() {
        intentNavigator.showFeedback(user?.name)
    }

    override fun saveSettings() {
        saveSettings.params().execute(SettingsPresenterSaveSettingsClosure)
    }

    override fun attachView(view: SettingsContract.ContractView) {
        // The base attach runs first so that the closures started below can find the view through
        // ifViewAttached.
        super.attachView(view)
        loadUser()
        loadSettings()
        checkAccountExpiration()
        // Subscribing only while the handle is empty keeps repeated attaches from adding a second
        // listener for the same event.
        if (subscriberMessagesUpdated.isEmpty()) {
            subscriberMessagesUpdated = subscriber.subscribe(com.jalberix.wialon.domain.event.Event.CMS_MESSAGES_UPDATED) { getUserMessages() }
        }
        if (subscriberMessagesRemoved.isEmpty()) {
            subscriberMessagesRemoved = subscriber.subscribe(com.jalberix.wialon.domain.event.Event.CMS_MESSAGES_REMOVED) { checkRemovedMessages() }
        }
    }

    /**
     * Differs from checkPushes only in the closure that handles the result, which decides how the
     * switch is first shown.
     */
    override fun checkPushesForSwitchInit(currentAppName: String, currentAppId: String, currentDevice: String) {
        checkPushes
            .params(currentAppName, currentAppId, currentDevice)
            .execute(SettingsPresenterCheckPushesForSwitchInitClosure(this, currentAppName, currentAppId, currentDevice))
    }

    override fun checkPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        checkPushes
            .params(currentAppName, currentAppId, currentDevice)
            .execute(SettingsPresenterCheckPushesClosure(this, currentAppName, currentAppId, currentDevice))
    }

    // Fetches the current FCM token, stores it and repeats the pushes check
    internal fun updateToken(
        currentAppName: String,
        currentAppId: String,
        currentDevice: String,
        forSwitchInit: Boolean = false
    ) {
        val instanceId = FirebaseInstanceId.getInstance()
        // The listener runs later and asynchronously; when the task fails, the check is not
        // repeated.
        instanceId.instanceId.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }
            // A missing result or token is passed on as null.
            updateFcmToken.setToken(task.result?.token)
            // The flag picks which check is repeated, so a token fetched for switch setup reruns
            // checkPushesForSwitchInit rather than the plain check.
            if (forSwitchInit) {
                checkPushesForSwitchInit(
                        currentAppName = currentAppName,
                        currentAppId = currentAppId,
                        currentDevice = currentDevice
                )
            } else {
                checkPushes(
                        currentAppName = currentAppName,
                        currentAppId = currentAppId,
                        currentDevice = currentDevice
                )
            }
        }
    }

    override fun updatePushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        // No callback is given, so any result or failure is not handled by this presenter.
        updatePushes
            .params(currentAppName, currentAppId, currentDevice)
            .execute()
    }

    private fun checkRemovedMessages() {
        // Both this and getUserMessages fetch messages without refresh; only the closure that
        // reads the result differs.
        getUserMessages.params(refresh = false).execute(SettingsPresenterCheckRemovedMessagesClosure(this))
    }

    internal fun getUserMessages() {
        getUserMessages.params(refresh = false).execute(SettingsPresenterGetUserMessagesClosure(this))
    }

    override fun checkAccountExpiration() {
        // refresh = true forces a fresh check, and the failure branch of the result is
        // deliberately empty.
        checkAccountExpiration.params(refresh = true).execute(
            onResult = {
                it.either({ }, { expInfo ->
                    ifViewAttached { view ->
                        if (expInfo.shouldShowAlert!!) {
                            shouldShowBadgeBecauseOfExpiration = true
                            daysUntilAccountBlock = expInfo.daysLeft
                            view.showExpirationAlert(expInfo.daysLeft!!)
                        } else {
                            shouldShowBadgeBecauseOfExpiration = false
                            view.hideExpirationAlert()
                            view.showDefaultLogoutBadgeText()
                            // Example: expiration no longer applies but new messages do, so the
                            // flag is true and the badge stays visible.
                            if (!shouldShowBadgeBecauseOfNewMessages) {
                                view.hideSettingsBadge()
                            }
                        }
                    }
                })
            }
        )
    }

    override fun onInfoMessagesClicked() {
        appNavigator.showInfoMessages()
    }

    override fun loadSettings() {
        loadSettings.execute(SettingsPresenterLoadSettingsClosure(this))
    }

    override fun setCurrentMapLayer(currentMapLayer: Int) {
        // Each setter passes just one named value to the settings interactor and leaves the rest
        // to the defaults of params.
        saveSettings.params(layer = currentMapLayer).execute()
    }

    override fun loadUser() {
        loadUser.execute(SettingsPresenterLoadUserClosure(this))
    }

    override fun setRingtoneId(ringtoneId: Int) {
        saveSettings.params(ringtoneId = ringtoneId).execute()
    }

    override fun setBlockScreenSetting(settingId: Int) {
        saveSettings.params(blockScreenMode = settingId).execute()
    }

    override fun setUseIcon(isEnable: Boolean) {
        saveSettings.params(useIcon = isEnable).execute()
    }

    override fun setUseName(isEnable: Boolean) {
        saveSettings.params(useName = isEnable).execute()
    }

    override fun setShowGeofence(isEnable: Boolean) {
        saveSettings.params(geofences = isEnable).execute()
    }

    override fun setClusteringEnable(isEnable: Boolean) {
        saveSettings.params(isClustering = isEnable).execute()
    }

    override fun setGeofenceInsteadAddressEnable(isEnable: Boolean) {
        saveSettings.params(geofenceInsteadAddress = isEnable).execute()
    }

    override fun setShowZoomButtons(isEnable: Boolean) {
        saveSettings.params(zoomButton = isEnable).execute()
    }

    override fun setUseGoogleTraffic(isEnable: Boolean) {
        saveSettings.params(googleTraffic = isEnable).execute()
    }

    override fun unregisterPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        // Runs without a callback, so the view is not told whether unregistering worked.
        unregisterPushes
            .params(currentAppName, currentAppId, currentDevice)
            .execute()
    }

    override fun registerPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        // Also reached from the check closure when no subscription exists for this app and device.
        registerPushes
            .params(currentAppName, currentAppId, currentDevice)
            .execute()
    }

    override fun openDocumentation() {
        intentNavigator.openDocumentation()
    }
}
