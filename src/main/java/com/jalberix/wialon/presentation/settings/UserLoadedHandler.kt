/*
 * Stores a loaded AppUser on the presenter reached through the outer closure, then hands it to
 * ifViewAttached wrapped in UserLoadedViewAction.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.entities.AppUser

internal class UserLoadedHandler(private val outer: SettingsPresenterLoadUserClosure): (AppUser) -> Unit {
    override fun invoke(userLoaded: AppUser) = with(outer) {
        presenter.user = userLoaded
        with(presenter) {
            ifViewAttached(UserLoadedViewAction(userLoaded))
        }
        // with() returns its block's last value, so Unit is given explicitly to match invoke's
        // return type.
        Unit
    }
}
