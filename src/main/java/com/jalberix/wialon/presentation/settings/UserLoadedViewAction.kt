/*
 * Wraps a loaded AppUser as a Mosby ViewAction that, when run with the settings view, calls
 * onUserLoaded with that user.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.entities.AppUser
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class UserLoadedViewAction(private val userLoaded: AppUser)
    : MvpBasePresenter.ViewAction<SettingsContract.ContractView> {

    override fun run(view: SettingsContract.ContractView) {
        view.onUserLoaded(userLoaded)
    }
}
