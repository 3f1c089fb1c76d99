/*
 * Pairs the base map screen's view with its Mosby presenter. Because the Presenter is an
 * MvpPresenter of ContractView, it works on an attached view and can report results through the
 * view's callbacks for a loaded Location or Settings, a too-many-units dialog, or a Greenwich
 * recenter.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class BaseMapContract {
    interface ContractView : BaseMvpView {
        fun showTooManyUnitsDialog()

        fun centerOnGreenwich()

        fun onLocationLoaded(location: Location)

        fun onSettingsLoaded(settings: Settings)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun changeSettings()

        fun updateMyLocation()

        fun stopLocationUpdate()

        fun startLocationUpdate()

        /**
         * The flag lets a caller mark a settings load as being for the notification map.
         */
        fun loadSettings(isNotificationMap: Boolean)
    }
}
