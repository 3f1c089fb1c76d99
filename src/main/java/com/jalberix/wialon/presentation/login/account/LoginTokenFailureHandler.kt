/*
 * When the token lookup fails, falls back to presenter.addAccount with that account's name.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.domain.core.failure.Failure

internal class LoginTokenFailureHandler(private val outer: AccountsListPresenterLoginClosure2) :
    (Failure) -> Unit {
    override fun invoke(failure: Failure) = outer.presenter.addAccount(outer.account.name)
}
