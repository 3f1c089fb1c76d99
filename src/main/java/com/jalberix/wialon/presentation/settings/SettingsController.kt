/*
 * Builds the settings screen and keeps it in step with a presenter that loads and stores the
 * settings. Row clicks either flip a switch and pass its new value to the presenter, or push a
 * dialog controller; the dialogs report choices back through the three listener interfaces. The
 * presenter pushes data back through the view contract, mainly onSettingsLoaded and onUserLoaded.
 * Cached fields such as currentMapLayer and currentRingtoneId hold the last known values, so
 * dialogs open with the current choice and repeated selections can be detected. The push
 * notification switch has its own listener, which is detached while the presenter sets its state.
 */
package com.jalberix.wialon.presentation.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group

import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.login.account.AccountsListController
import com.jalberix.wialon.presentation.map.base.MapLayers
import com.jalberix.wialon.presentation.root.RootContract
import com.jalberix.wialon.presentation.settings.activescreensettings.ActiveScreenSettingsController
import com.jalberix.wialon.presentation.settings.logout.LogoutController
import com.jalberix.wialon.presentation.settings.maplayers.MapLayersController
import com.jalberix.wialon.presentation.settings.ringtones.RingtoneListController
import com.jalberix.wialon.presentation.support.getDeviceNameForNotification
import com.jalberix.wialon.presentation.support.setVisibilityGone
import com.jalberix.wialon.presentation.support.setVisibilityVisible
import com.jalberix.wialon.presentation.support.showYesNoDialog
import com.jalberix.wialon.presentation.support.views.TitleSubtitleView

/**
 * Acts as the view for the settings presenter and as the callback target for the map layer,
 * ringtone and active screen dialogs, which each receive this controller on creation.
 */
class SettingsController :
        BaseController<SettingsContract.ContractView, SettingsContract.Presenter>(),
        SettingsContract.ContractView,
        MapLayersController.MapLayersListener,
        RingtoneListController.RingtoneListListener,
        ActiveScreenSettingsController.ActiveScreenSettingsListener {

    /**
     * Holds the default layer until onSettingsLoaded replaces it, and layerChanged compares
     * against it to skip repeated selections.
     */
    var currentMapLayer: Int = MapLayers.Layers.JALBERIX_MAPS.layer
    /**
     * Read only by checkGoogleTrafficVisibility, and only the value 0 lets the traffic row show.
     */
    var currentMapType: Int = 0
    /**
     * Text passed to LogoutController; it keeps this default until onUserLoaded supplies the real
     * name.
     */
    var userName: String = "Accounts"
    /**
     * Starts at 0 and is replaced in onSettingsLoaded and onRingtoneSelected; the ringtone dialog
     * gets it as the preselected id.
     */
    var currentRingtoneId: Int? = 0
    /**
     * Starts at 0 and is replaced in onSettingsLoaded and onActiveScreenSettingSelected; it is
     * passed to the active screen dialog as the current mode.
     */
    var currentBlockScreenMode: Int? = 0
    /**
     * Filled in onSettingsLoaded by using the ringtone id as an index into the sounds_values
     * array.
     */
    var soundValue: String? = null

    /**
     * The component's presenter is cast to the contract type that BaseController expects.
     */
    override fun createPresenter(): SettingsContract.Presenter =
            component.settingsPresenter() as SettingsContract.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(
                R.layout.controller_settings,
                container,
                false
        )

        view.findViewById<CardView>(R.id.logoutButton).setOnClickListener {
            logout()
        }

        // Stays blank until onUserLoaded writes the account name.
        view.findViewById<TextView>(R.id.userName).text = ""
        // In each of these rows, the click first toggles the switch through performClick and then
        // reads isChecked, so the presenter gets the new state. For example, a switch that was off
        // becomes on and the presenter receives true.
        view.findViewById<FrameLayout>(R.id.groupUnits).setOnClickListener {
            view.findViewById<Switch>(R.id.groupUnitsSwitch).performClick()
            presenter?.setClusteringEnable(view.findViewById<Switch>(R.id.groupUnitsSwitch).isChecked)
        }
        view.findViewById<FrameLayout>(R.id.unitIcons).setOnClickListener {
            view.findViewById<Switch>(R.id.unitIconsSwitch).performClick()
            presenter?.setUseIcon(view.findViewById<Switch>(R.id.unitIconsSwitch).isChecked)
        }
        view.findViewById<FrameLayout>(R.id.unitNames).setOnClickListener {
            view.findViewById<Switch>(R.id.unitNamesSwitch).performClick()
            presenter?.setUseName(view.findViewById<Switch>(R.id.unitNamesSwitch).isChecked)
        }
        view.findViewById<FrameLayout>(R.id.googleTraffic).setOnClickListener {
            view.findViewById<Switch>(R.id.googleTrafficSwitch).performClick()
            presenter?.setUseGoogleTraffic(view.findViewById<Switch>(R.id.googleTrafficSwitch).isChecked)
        }
        view.findViewById<FrameLayout>(R.id.zoomButtons).setOnClickListener {
            view.findViewById<Switch>(R.id.zoomButtonsSwitch).performClick()
            presenter?.setShowZoomButtons(view.findViewById<Switch>(R.id.zoomButtonsSwitch).isChecked)
        }
        view.findViewById<FrameLayout>(R.id.geofencesAsAddresses).setOnClickListener {
            view.findViewById<Switch>(R.id.geofencesAsAddressesSwitch).performClick()
            presenter?.setGeofenceInsteadAddressEnable(view.findViewById<Switch>(R.id.geofencesAsAddressesSwitch).isChecked)
        }
        view.findViewById<FrameLayout>(R.id.geofences).setOnClickListener {
            view.findViewById<Switch>(R.id.geofencesSwitch).performClick()
            presenter?.setShowGeofence(view.findViewById<Switch>(R.id.geofencesSwitch).isChecked)
        }
        view.findViewById<FrameLayout>(R.id.mapLayers).setOnClickListener {
            showMapLayerDialog()
        }
        view.findViewById<FrameLayout>(R.id.ringtonesSection).setOnClickListener {
            showRingtonesDialog()
        }
        view.findViewById<FrameLayout>(R.id.activeScreenSection).setOnClickListener {
            showActiveScreenSettingsDialog()
        }
        view.findViewById<TextView>(R.id.version).setOnClickListener {
            presenter.onVersionClicked()
        }

        // Documentation is only offered in the main client builds
        val packageName = view.context.packageName
        // When the package is neither of the two names, the documentation row and its divider are
        // removed.
        if (packageName != "com.jalberix.wialon_client" &&
                packageName != "com.jalberix.wialon_local_1504") {
            setVisibilityGone(view.findViewById<TitleSubtitleView>(R.id.documentation))
            setVisibilityGone(view.findViewById<View>(R.id.feedbackDivider))
            // The feedback row draws its own bottom divider in place of the feedbackDivider that
            // was just hidden.
            view.findViewById<TitleSubtitleView>(R.id.feedBack).showBottomDivider(true)
        }

        view.findViewById<TitleSubtitleView>(R.id.documentation).setOnClickListener {
            presenter.openDocumentation()
        }

        // Unlike the other switches, this one reacts through a checked-change listener. Both a
        // direct tap and the row click below reach the presenter through that listener.
        view.findViewById<Switch>(R.id.notificationsSwitch)
                .setOnCheckedChangeListener(onNotificationsSwitchCheckLister)

        view.findViewById<FrameLayout>(R.id.notificationsBlock).setOnClickListener {
            view.findViewById<Switch>(R.id.notificationsSwitch).performClick()
        }

        view.findViewById<TitleSubtitleView>(R.id.feedBack).setOnClickListener {
            showFeedback()
        }

        view.findViewById<FrameLayout>(R.id.infoMessages).setOnClickListener {
            presenter.onInfoMessagesClicked()
        }

        return view
    }

    /**
     * Pushes the dialog over this screen with fade transitions, passing the cached mode and this
     * controller as the listener.
     */
    private fun showActiveScreenSettingsDialog() {
        router.pushController(
                RouterTransaction.with(
                        ActiveScreenSettingsController(
                                currentBlockScreenMode!!, this
                        )
                )
                        .pushChangeHandler(FadeChangeHandler(false))
                        .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * Checking the switch asks the presenter to check push registration, and unchecking it asks
     * the presenter to unregister. Both calls pass the app name, the package name and the device
     * name.
     */
    private val onNotificationsSwitchCheckLister = CompoundButton.OnCheckedChangeListener { _, isEnable ->
        if (isEnable) {
            presenter.checkPushes(resources!!.getString(R.string.app_name),
                    activity!!.packageName,
                    getDeviceNameForNotification())
        } else {
            presenter.unregisterPushes(resources!!.getString(R.string.app_name),
                    activity!!.packageName,
                    getDeviceNameForNotification())
        }
    }

    /**
     * Each time the view attaches, the presenter is asked about push registration with the same
     * three identifiers, so the switch can be set to match.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.checkPushesForSwitchInit(resources!!.getString(R.string.app_name),
                activity!!.packageName,
                getDeviceNameForNotification())
    }

    /**
     * Offers a yes/no choice: the first action calls updatePushes and the second calls
     * registerPushes, and both use the same app, package and device identifiers.
     */
    override fun requestAvoidDuplication() {
        showYesNoDialog(activity,
                activity?.getString(R.string.remove_remote_apps_body),
                null,
                { presenter.updatePushes(resources!!.getString(R.string.app_name),
                        activity!!.packageName,
                        getDeviceNameForNotification()) },
                { presenter.registerPushes(resources!!.getString(R.string.app_name),
                        activity!!.packageName,
                        getDeviceNameForNotification()) })
    }

    private fun showFeedback() {
        presenter.showFeedback()
    }

    /**
     * The view may not exist when this arrives; the name is still cached for logout.
     */
    override fun onUserLoaded(settings: AppUser) {
        userName = settings.name
        view?.let {
            it.findViewById<TextView>(R.id.userName)?.text = userName
        }
    }

    /**
     * Opens the logout screen in full screen with the cached user name and the SHOW_LOGOUT state,
     * then asks the presenter to save settings.
     */
    private fun logout() {
        showFullScreen(LogoutController(userName, AccountsListController.Companion.StateList.SHOW_LOGOUT))
        presenter.saveSettings()
    }

    override fun showMapLayerDialog() {
        router
                .pushController(RouterTransaction.with(MapLayersController(currentMapLayer, this))
                        .pushChangeHandler(FadeChangeHandler(false))
                        .popChangeHandler(FadeChangeHandler(true)))
    }

    /**
     * The listener is removed before isChecked is set so that this programmatic change does not
     * call checkPushes or unregisterPushes. It is then restored, and jumpDrawablesToCurrentState
     * skips the toggle animation.
     */
    override fun togglePushesSwitch(isEnable: Boolean) {
        view?.let {
            it.findViewById<Switch>(R.id.notificationsSwitch)?.apply {
                setOnCheckedChangeListener(null)
                isChecked = isEnable
                jumpDrawablesToCurrentState()
                setOnCheckedChangeListener(onNotificationsSwitchCheckLister)
            }
        }
    }

    override fun showRingtonesDialog() {
        router.pushController(RouterTransaction.with(
                RingtoneListController(
                        currentRingtoneId!!, this))
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true)))
    }

    /**
     * The cached fields are written before the view is touched because
     * checkGoogleTrafficVisibility reads currentMapLayer and currentMapType. The dialogs also read
     * the cached values even when no view exists.
     */
    override fun onSettingsLoaded(settings: Settings) {
        currentMapLayer = settings.currentMapLayer
        currentMapType = settings.currentMapType
        checkGoogleTrafficVisibility()
        currentRingtoneId = settings.ringtoneId
        // The ringtone id is an index here, so it must be within the bounds of sounds_values.
        soundValue = resources?.getStringArray(R.array.sounds_values)?.let {
            it[currentRingtoneId!!]
        }
        currentBlockScreenMode = settings.blockScreenMode
        // Each switch is set and snapped to its final state without animation. Setting isChecked
        // does not reach the presenter because these switches report only through row clicks.
        view?.run {
            findViewById<Switch>(R.id.googleTrafficSwitch)?.apply {
                isChecked = settings.isUseGoogleTraffic
                jumpDrawablesToCurrentState()
            }

            findViewById<Switch>(R.id.zoomButtonsSwitch)?.apply {
                isChecked = settings.isShowZoomButton
                jumpDrawablesToCurrentState()
            }

            findViewById<Switch>(R.id.geofencesSwitch)?.apply {
                isChecked = settings.isShowGeofences
                jumpDrawablesToCurrentState()
            }

            findViewById<Switch>(R.id.groupUnitsSwitch)?.apply {
                isChecked = settings.isClustering
                jumpDrawablesToCurrentState()
            }

            findViewById<Switch>(R.id.unitIconsSwitch)?.apply {
                isChecked = settings.isUseIcon
                jumpDrawablesToCurrentState()
            }

            findViewById<Switch>(R.id.unitNamesSwitch)?.apply {
                isChecked = settings.isUseUnitName
                jumpDrawablesToCurrentState()
            }

            findViewById<TextView>(R.id.mapLayersHint)?.apply {
                text = MapLayers.getLayerName(settings.currentMapLayer, activity!!)
            }

            findViewById<Switch>(R.id.geofencesAsAddressesSwitch)?.apply {
                isChecked = settings.isUseGeofencesInsteadAddress
                jumpDrawablesToCurrentState()
            }

            // The version label is hidden on every settings load.
            findViewById<TextView>(R.id.version)?.run {
                setVisibilityGone(this)
            }

            findViewById<TextView>(R.id.ringtoneNameHintTextView)?.apply {
                // Both labels use the stored id as an array index. For example, ringtoneId 2 shows
                // the third entry of sounds_names.
                text = resources.getStringArray(R.array.sounds_names)[settings.ringtoneId]
            }

            findViewById<TextView>(R.id.activeScreenSettingTextView)?.apply {
                text = resources.getStringArray(R.array.block_screen_values)[settings.blockScreenMode]
            }
        }
    }

    /**
     * Shows the info messages group together with the unread count label.
     */
    override fun showInfoMessagesButton() {
        view?.findViewById<Group>(R.id.infoMessagesGroup)?.apply {
            setVisibilityVisible(this)
        }

        view?.findViewById<TextView>(R.id.unreadMessagesCountTextView)?.apply {
            setVisibilityVisible(this)
        }
    }

    override fun hideInfoMessagesButton() {
        view?.findViewById<Group>(R.id.infoMessagesGroup)?.apply {
            setVisibilityGone(this)
        }

        view?.findViewById<TextView>(R.id.unreadMessagesCountTextView)?.apply {
            setVisibilityGone(this)
        }
    }

    /**
     * Shows the count label with the number as plain text, for example 7 as "7".
     */
    override fun showUnreadMessagesCount(unreadMessCount: Int) {
        view?.findViewById<TextView>(R.id.unreadMessagesCountTextView)?.apply {
            setVisibilityVisible(this)
            text = unreadMessCount.toString()
        }
    }

    override fun hideUnreadMessagesCount() {
        view?.findViewById<TextView>(R.id.unreadMessagesCountTextView)?.apply {
            setVisibilityGone(this)
        }
    }

    /**
     * A value of 0 shows the plain expiry string. Any other value inserts the plural phrase for
     * that count, for example 3 days, into the "expires in" string. The alert group is then made
     * visible.
     */
    override fun showExpirationAlert(daysLeft: Int) {
        view?.findViewById<TextView>(R.id.expirationMessage)?.apply {
            text = if (daysLeft == 0) resources?.getString(R.string.settings_account_expires)
            else resources?.getString(R.string.settings_account_expires_in_n_days, resources?.getQuantityString(R.plurals.daysLeft, daysLeft, daysLeft))
        }

        view?.findViewById<Group>(R.id.expirationAlertGroup)?.apply {
            setVisibilityVisible(this)
        }
    }

    override fun hideExpirationAlert() {
        view?.findViewById<Group>(R.id.expirationAlertGroup)?.apply {
            setVisibilityGone(this)
        }
    }

    /**
     * Forwards the call only when the parent implements the root contract; otherwise nothing
     * happens.
     */
    override fun hideSettingsBadge() {
        (parentController as? RootContract.ContractView)?.hideSettingsBadge()
    }

    /**
     * Both the traffic row and its divider are shown only when the layer is from 1 to 4 inclusive
     * and the map type is 0. For example, layer 3 with type 0 shows them, while layer 5 or type 1
     * hides them.
     */
    private fun checkGoogleTrafficVisibility() {
        view?.let {
            if (1 <= currentMapLayer && 4 >= currentMapLayer && currentMapType == 0) {
                it.findViewById<FrameLayout>(R.id.googleTraffic)?.let {
                    setVisibilityVisible(it)
                }

                it.findViewById<View>(R.id.googleTrafficDivider)?.let {
                    setVisibilityVisible(it)
                }
            } else {
                it.findViewById<FrameLayout>(R.id.googleTraffic)?.let {
                    setVisibilityGone(it)
                }

                it.findViewById<View>(R.id.googleTrafficDivider)?.let {
                    setVisibilityGone(it)
                }
            }
        }
    }

    /**
     * Settings are reloaded only when the screen becomes active while attached to an activity.
     * Inactive calls do nothing.
     */
    override fun update(isActive: Boolean) {
        activity?.let {
            if (isActive) {
                presenter.loadSettings()
            }
        }
    }

    /**
     * Resets the subtitle inside the logout card to the default "tap to change account" text.
     */
    override fun showDefaultLogoutBadgeText() {
        view?.findViewById<CardView>(R.id.logoutButton)?.apply {
            findViewById<TextView>(R.id.tapToChangeAccountTextView)?.apply {
                text = this@SettingsController.resources?.getText(R.string.tap_to_change_account)
            }
        }
    }

    /**
     * Choosing the layer that is already current does nothing. A different layer updates the
     * cache, the traffic row visibility and the hint, then goes to the presenter. For example,
     * switching from layer 2 to 5 hides the traffic row.
     */
    override fun layerChanged(currentMapLayer: Int) {
        if (this.currentMapLayer != currentMapLayer) {
            this.currentMapLayer = currentMapLayer
            checkGoogleTrafficVisibility()

            if (view?.findViewById<TextView>(R.id.mapLayersHint) != null) {
                view!!.findViewById<TextView>(R.id.mapLayersHint).text = MapLayers.getLayerName(currentMapLayer, activity!!)
            }

            presenter?.setCurrentMapLayer(currentMapLayer)
        }
    }

    /**
     * The cache, then the label, then the presenter are updated, so reopening the dialog
     * preselects the new ringtone.
     */
    override fun onRingtoneSelected(ringtoneId: Int) {
        currentRingtoneId = ringtoneId
        view?.run {
            findViewById<TextView>(R.id.ringtoneNameHintTextView)?.apply {
                text = this@SettingsController.resources!!.getStringArray(R.array.sounds_names)[ringtoneId]
            }
        }

        presenter.setRingtoneId(ringtoneId)
    }

    /**
     * This mirrors onRingtoneSelected: settingId indexes block_screen_values for the label and is
     * then stored through the presenter.
     */
    override fun onActiveScreenSettingSelected(settingId: Int) {
        currentBlockScreenMode = settingId
        view?.run {
            findViewById<TextView>(R.id.activeScreenSettingTextView)?.apply {
                text = this@SettingsController.resources!!.getStringArray(R.array.block_screen_values)[settingId]
            }
        }

        presenter.setBlockScreenSetting(settingId)
    }
}
