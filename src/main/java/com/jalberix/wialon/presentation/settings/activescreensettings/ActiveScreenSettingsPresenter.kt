/*
 * Mosby presenter for the active-screen settings view, built by injection with an AppNavigator; it
 * adds no members beyond the base presenter.
 */
package com.jalberix.wialon.presentation.settings.activescreensettings

import com.jalberix.wialon.presentation.AppNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class ActiveScreenSettingsPresenter @Inject constructor(
        private val navigator: AppNavigator
): MvpBasePresenter<ActiveScreenSettingsContract.ContractView>(), ActiveScreenSettingsContract.Presenter {



}
