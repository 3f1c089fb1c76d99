/*
 * Loads the screen-lock setting on start and on every settings-update event, stores its mode and
 * passes it to the view. Charger events toggle keep-screen-on only while that mode is
 * AUTO_LOCK_DISABLED_ON_CHARGING, and restored connectivity is rebroadcast as an event.
 */
package com.jalberix.wialon.presentation

import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class MainPresenter @Inject constructor(
    private val eventObservable: EventObservable,
    private val subscriber: EventSubscriber,
    private val loadSettings: LoadSettings
) : MvpBasePresenter<MainContract.ContractView>(), MainContract.Presenter {

    companion object {
        const val AUTO_LOCK_DISABLED_ON_CHARGING = 0
        const val AUTO_LOCK_DISABLED = 1
        const val AUTO_LOCK_ENABLED = 2
    }

    /**
     * Subscription id from subscriber; while empty, attachView subscribes, so repeated attaches
     * after the first do not subscribe again.
     */
    private var subscriberBlockScreenSettingChanged = ""
    /**
     * Starts at 0, equal to AUTO_LOCK_DISABLED_ON_CHARGING, until a settings load replaces it.
     */
    internal var currentBlockScreenMode = 0

    override fun onConnectivityRestored() {
        eventObservable.notify(Event.CONNECTIVITY_RESTORED)
    }

    override fun attachView(view: MainContract.ContractView) {
        super.attachView(view)

        if (subscriberBlockScreenSettingChanged.isEmpty()) {
            subscriberBlockScreenSettingChanged = subscriber.subscribe(Event.SETTINGS_UPDATE) {
                applyBlockScreenSetting()
            }
        }
    }

    override fun detachView() {
        super.detachView()

        subscriber.unsubscribe(subscriberBlockScreenSettingChanged)
    }

    override fun onStart() {
        applyBlockScreenSetting()
    }

    override fun onPowerConnected() {
        // Example: with mode 2 (AUTO_LOCK_ENABLED) plugging in does nothing; only mode 0 reacts.
        if (currentBlockScreenMode == AUTO_LOCK_DISABLED_ON_CHARGING) {
            ifViewAttached { view: MainContract.ContractView -> view.enableKeepScreenOn() }
        }
    }

    override fun onPowerDisconnected() {
        if (currentBlockScreenMode == AUTO_LOCK_DISABLED_ON_CHARGING) {
            ifViewAttached { view: MainContract.ContractView -> view.disableKeepScreenOn() }
        }
    }

    private fun applyBlockScreenSetting() {
        // Failed loads are ignored and keep the previous mode; on success the mode is stored
        // before the view is told, so later power events use it.
        loadSettings.execute { result ->
            result.either(
                {},
                { settings ->
                    currentBlockScreenMode = settings.blockScreenMode
                    ifViewAttached { view -> view.initScreenMode(currentBlockScreenMode) }
                }
            )
        }
    }
}
