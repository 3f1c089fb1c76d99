/*
 * Presenter for the trigger-type settings screen. It receives an AppNavigator by injection and
 * adds nothing to MvpBasePresenter's view handling.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.jalberix.wialon.presentation.AppNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class TriggerTypeSettingsPresenter @Inject
constructor(private val navigator: AppNavigator) :
        MvpBasePresenter<TriggerTypeSettingsContract.ContractView>(), TriggerTypeSettingsContract.Presenter {

}
