/*
 * Handles the outcome of logging in with an AppAccount. On failure, onLoginWithTokenFail receives
 * the failure and the account name. On success, updateActiveAccount receives the same account.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppAccount

internal class AccountsListPresenterLoginClosure4(val presenter: AccountsListPresenter,
                                                  val account: AppAccount) :
    (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        result.either(LoginAppAccountFailureHandler(this), LoginAppAccountSuccessHandler(this))
    }
}
