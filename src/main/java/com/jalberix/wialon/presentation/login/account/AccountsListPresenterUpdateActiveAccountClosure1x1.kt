/*
 * A failure callback held by an AccountsListPresenterUpdateActiveAccountClosure. It ignores the
 * failure's contents and only stops progress on the presenter's view, if one is attached.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.failure.Failure

internal class AccountsListPresenterUpdateActiveAccountClosure1x1(private val handler: AccountsListPresenterUpdateActiveAccountClosure) :
    (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        handler.presenter.ifViewAttached {
            it.stopProgress()
        }
    }
}
