/*
 * Reports a failed AppAccount login to the presenter, together with the account name taken from
 * the outer closure.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.domain.core.failure.Failure

internal class LoginAppAccountFailureHandler(private val outer: AccountsListPresenterLoginClosure4) :
    (Failure) -> Unit {
    override fun invoke(failure: Failure) =
            outer.presenter.onLoginWithTokenFail(failure, outer.account.name)
}
