/*
 * Presenter for the notification details screen, built by injection with an app navigator. It adds
 * nothing to the base presenter.
 */
package com.jalberix.wialon.presentation.notifications.notificationdetails

import com.jalberix.wialon.presentation.AppNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

import javax.inject.Inject

class NotificationDetailsPresenter @Inject constructor(
        private val navigator: AppNavigator
) : MvpBasePresenter<NotificationDetailsContract.ContractView>(), NotificationDetailsContract.Presenter
