/*
 * Declares the view and presenter pair for the notification details screen, where the view reacts
 * only to being restored.
 */
package com.jalberix.wialon.presentation.notifications.notificationdetails

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface NotificationDetailsContract {

    interface ContractView : MvpView {
        fun onRestored()
    }

    interface Presenter : MvpPresenter<ContractView>

}
