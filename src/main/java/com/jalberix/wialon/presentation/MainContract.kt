/*
 * Pairs the main screen's MVP view, which sets screen mode and keep-screen-on, with a presenter
 * driven by connectivity, start and charger power events.
 */
package com.jalberix.wialon.presentation

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface MainContract {

    interface ContractView : MvpView {

        fun initScreenMode(mode: Int)

        fun enableKeepScreenOn()

        fun disableKeepScreenOn()
    }

    interface Presenter : MvpPresenter<ContractView> {

        fun onConnectivityRestored()

        fun onStart()

        fun onPowerConnected()

        fun onPowerDisconnected()
    }
}
