/*
 * Declares the view and presenter pair for the notification map screen. Its presenter receives
 * long-press map coordinates together with a zoom level.
 */
package com.jalberix.wialon.presentation.notifications.notificationdetailsmap

import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface NotificationDetailsMapContract {

    interface ContractView : BaseMvpView {

        fun onRestored()

    }


    interface Presenter : MvpPresenter<ContractView> {

        fun onMapLongClick(lat: Double, lon: Double, z: Int)

    }

}
