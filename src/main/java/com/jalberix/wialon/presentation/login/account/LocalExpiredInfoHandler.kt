/*
 * Forwards a successfully loaded LocalExpirationInfo to the view. It wraps the info in a new
 * LocalExpiredViewAction and passes that action to the presenter's ifViewAttached.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.interactor.localexpiration.LocalExpirationInfo

internal class LocalExpiredInfoHandler(private val outer: AccountsListPresenterLocalExpiredClosure) :
    (LocalExpirationInfo) -> Unit {
    override fun invoke(info: LocalExpirationInfo) = outer.presenter.ifViewAttached(
            LocalExpiredViewAction(info)
    )
}
