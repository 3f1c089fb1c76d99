/*
 * MVP contract for the trigger type screen. The view exposes only onRestored, and the presenter
 * adds nothing to MvpPresenter.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface NotificationsTriggerTypeContract {
    interface ContractView : MvpView {
        fun onRestored()
    }

    interface Presenter : MvpPresenter<ContractView>
}
