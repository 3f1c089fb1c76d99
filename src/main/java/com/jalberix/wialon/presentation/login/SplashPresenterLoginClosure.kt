/*
 * A failed String result shows the accounts list in active-login mode; a successful one is passed
 * to login.
 */
package com.jalberix.wialon.presentation.login

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class SplashPresenterLoginClosure(val presenter: SplashPresenter)
    : (Either<Failure, String>) -> Unit {

    override fun invoke(it: Either<Failure, String>) {
        // presenter::login resolves to the login overload that takes a String.
        it.either({ presenter.ifViewAttached { view -> view.showAccountsListActiveLogin() } }, presenter::login)
    }
}
