/*
 * Declares the MVP pair for navigation menu settings: a Mosby presenter bound to a
 * BaseMvpView-based view.
 */
package com.jalberix.wialon.presentation.settings.navigationmenusettings

import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface NavigationMenuSettingsContract {
    interface Presenter : MvpPresenter<ContractView>
    interface ContractView : BaseMvpView {

    }
}
