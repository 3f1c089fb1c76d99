/*
 * When the local expiration lookup fails, the view still gets localExpired through
 * LocalExpiredDefaultAction, though without expiration details, via the presenter's
 * ifViewAttached.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.failure.Failure

internal class LocalExpiredFailureHandler(private val outer: AccountsListPresenterLocalExpiredClosure) :
    (Failure) -> Unit {
    override fun invoke(failure: Failure) = outer.presenter.ifViewAttached(
            LocalExpiredDefaultAction
    )
}
