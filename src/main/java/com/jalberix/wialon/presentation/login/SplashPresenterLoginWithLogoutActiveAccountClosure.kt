/*
 * Handles the result of looking up an account: a failure goes to
 * SplashPresenterLoginWithLogoutActiveAccountClosure1x1, while a found account first triggers a
 * non-silent logout and then a login with that account.
 */
package com.jalberix.wialon.presentation.login

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppAccount

internal class SplashPresenterLoginWithLogoutActiveAccountClosure(private val presenter: SplashPresenter) : (Either<Failure, AppAccount>) -> Unit {

    override fun invoke(result: Either<Failure, AppAccount>) {
        result.either(SplashPresenterLoginWithLogoutActiveAccountClosure1x1(presenter), { account ->
            presenter.logout.params(false).execute {
                // If the logout fails, nothing happens, so the login is skipped.
                it.either({ /* nop */ }, { presenter.login(account) })
            }
        })
    }

}
