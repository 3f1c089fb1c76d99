/*
 * Creates the presenter through constructor injection, with no dependencies. Its attach and detach
 * overrides only call Mosby's base class, which holds the view reference.
 */
package com.jalberix.wialon.presentation.settings.navigationmenusettings

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class NavigationMenuSettingsPresenter @Inject constructor(): MvpBasePresenter<NavigationMenuSettingsContract.ContractView>(), NavigationMenuSettingsContract.Presenter {

    override fun attachView(view: NavigationMenuSettingsContract.ContractView) {
        super.attachView(view)
    }

    override fun detachView() {
        super.detachView()
    }
}
