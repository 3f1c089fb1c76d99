/*
 * Defines the Mosby MVP contract for the root screen. The view shows and hides badges for
 * notifications, the more item, settings and reports, opens tabs and screens, and shows alerts for
 * new messages, local expiration and ready reports. The presenter reacts to tab, alert and
 * show-all clicks, starts regular or background event updates, and checks, enables, registers or
 * updates push notifications.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface RootContract {

    interface ContractView : BaseMvpView {
        fun showNotificationsScreen(notificationName: String?)

        fun showNotificationsBadge()

        fun selectTab(tab: Int)

        fun hideNotificationsBadge()

        fun showSingleNewMessageAlert(userMessage: UserMessage)

        fun showMultipleNewMessagesAlert(userMessage: UserMessage)

        fun showLocalExpiredAlert(dateOfExpiration: String)

        fun showMoreItemBadge()

        fun hideMoreItemBadge()

        fun showSettingsBadge()

        fun hideSettingsBadge()

        fun requestAvoidDuplication()

        fun requestEnablingNotification()

        fun onReportReady()

        fun showReportsBadge()

        fun hideReportsBadge()
    }

    interface Presenter : MvpPresenter<ContractView> {

        fun onViewAttached()

        fun onDetachView()

        fun onReportsTabClicked()

        fun onShowAllClicked(messageId: Int)

        fun onAlertMessageOkClicked(messageId: Int)

        fun showLocalExpiredAlert(message: String)

        fun startRegularAvailableEventsUpdate()

        fun startBackgroundAvailableEventsUpdate()

        /**
         * Checking, registering and updating pushes all take the same three strings: app name, app
         * id and device.
         */
        fun checkPushes(currentAppName: String, currentAppId: String, currentDevice: String)

        fun checkEnablingPushes()

        fun registerPushes(currentAppName: String, currentAppId: String, currentDevice: String)

        fun updatePushes(currentAppName: String, currentAppId: String, currentDevice: String)
    }
}
