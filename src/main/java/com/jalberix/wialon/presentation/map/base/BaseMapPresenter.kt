/*
 * Presenter for the base map that starts and stops location listening, loads settings and
 * reapplies them, and reports the results to the attached view. Each event subscription id is kept
 * in a string field, and an empty id means there is no subscription. That check stops a second
 * subscription from being added, and the id is cleared after unsubscribing. detachView removes the
 * settings and session subscriptions and then stops location updates.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.ApplyAppSettings
import com.jalberix.wialon.domain.interactor.GetAllUnits
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.jalberix.wialon.domain.interactor.location.GetLocation
import com.jalberix.wialon.domain.interactor.location.ListenLocation
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class BaseMapPresenter @Inject constructor(
        internal var loadSettings: LoadSettings,
        private val subscriber: EventSubscriber,
        private val listenLocation: ListenLocation,
        private val getLocation: GetLocation,
        internal val applyAppSettings: ApplyAppSettings,
        internal val getAllUnits: GetAllUnits
) : MvpBasePresenter<BaseMapContract.ContractView>(), BaseMapContract.Presenter {

    companion object {
        /**
         * Unit count above which the view is asked to show a dialog instead of the settings,
         * unless clustering is on or this is the notification map.
         */
        const val TOO_MANY_UNITS_COUNT = 100
    }

    private var subscriberLocationUpdate = ""
    private var subscriberSettingsUpdateId = ""
    private var subscriberSessionUpdateId = ""
    internal var allUnits: List<AppUnit> = emptyList()
    /**
     * Keeps the too-many-units dialog from being shown again until changeSettings clears the flag.
     */
    internal var isDialogShown = false

    override fun startLocationUpdate() {
        listenLocation.params(true).execute(BaseMapPresenterStartLocationUpdateClosure)
        getLocation.execute(BaseMapPresenterStartLocationUpdateClosure2(this))
        // Repeated calls reuse the existing subscription instead of adding another one.
        if (subscriberLocationUpdate.isEmpty()) {
            subscriberLocationUpdate = subscriber.subscribe(event = Event.LOCATION_UPDATE) { updateMyLocation() }
        }
    }

    override fun detachView() {
        super.detachView()
        subscriber.unsubscribe(subscriberSettingsUpdateId)
        subscriberSettingsUpdateId = ""
        subscriber.unsubscribe(subscriberSessionUpdateId)
        subscriberSessionUpdateId = ""
        stopLocationUpdate()
    }

    override fun stopLocationUpdate() {
        listenLocation.params(false).execute(BaseMapPresenterStopLocationUpdateClosure)
        subscriber.unsubscribe(subscriberLocationUpdate)
        subscriberLocationUpdate = ""
    }

    override fun updateMyLocation() {
        getLocation.execute(BaseMapPresenterUpdateMyLocationClosure(this))
    }

    /**
     * Load application settings
     */
    override fun loadSettings(isNotificationMap: Boolean) {
        // These subscriptions capture the isNotificationMap value of the first call, and later
        // calls reuse them until detachView clears the ids.
        if (subscriberSettingsUpdateId.isEmpty()) {
            subscriberSettingsUpdateId = subscriber.subscribe(event = Event.USER_UPDATE) { loadSettings(isNotificationMap) }
        }
        if (subscriberSessionUpdateId.isEmpty()) {
            subscriberSessionUpdateId = subscriber.subscribe(event = Event.SESSION_RESTORED) { loadSettings(isNotificationMap) }
        }
        loadSettings.execute(BaseMapPresenterLoadSettingsClosure3(this, isNotificationMap))
    }

    /**
     * Apply application settings and reload them
     */
    override fun changeSettings() {
        // Turns clustering on, then applies default params, then reloads settings; each step runs
        // only on the success branch, and failures are silently dropped.
        applyAppSettings.params(isClustering = true).execute { result -> result.either({ }, {
            applyAppSettings.params().execute { result -> result.either({ }, {
                loadSettings.execute { result -> result.either({ }, { settings ->
                    ifViewAttached { view ->
                        view.onSettingsLoaded(settings)
                        // Clearing the flag lets the dialog appear again on a later load.
                        isDialogShown = false
                    }
                }) }
            }) }
        }) }
    }
}
