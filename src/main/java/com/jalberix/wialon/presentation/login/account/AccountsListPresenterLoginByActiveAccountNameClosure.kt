/*
 * Handles the lookup of the active account. On failure the view's progress is stopped. On success
 * the AppAccount goes to ActiveAccountLoginAccountHandler, which logs out first and then logs back
 * in.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppAccount

internal class AccountsListPresenterLoginByActiveAccountNameClosure(val presenter: AccountsListPresenter) :
    (Either<Failure, AppAccount>) -> Unit {
    override fun invoke(result: Either<Failure, AppAccount>) {
        result.either(ActiveAccountLoginFailureHandler(this), ActiveAccountLoginAccountHandler(this))
    }
}
