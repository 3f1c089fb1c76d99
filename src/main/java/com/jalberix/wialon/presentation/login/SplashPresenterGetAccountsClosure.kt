/*
 * Routes the outcome of loading saved accounts: failures go to
 * SplashPresenterGetAccountsClosure1x1, and a loaded list decides the next splash screen.
 */
package com.jalberix.wialon.presentation.login

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppAccount

/**
 * Handles the saved accounts: with none, the single login screen is shown, otherwise the accounts list.
 */
internal class SplashPresenterGetAccountsClosure(val presenter: SplashPresenter)
    : (Either<Failure, List<AppAccount>>) -> Unit {

    override fun invoke(it: Either<Failure, List<AppAccount>>) {
        // either passes a failure to its first argument and the list to its second; the view is
        // reached only through ifViewAttached.
        it.either(SplashPresenterGetAccountsClosure1x1(this)) { accounts ->
            presenter.ifViewAttached { view ->
                if (accounts.isEmpty()) {
                    view.showSingleLoginController()
                } else {
                    view.showAccountsList()
                }
            }
        }
    }
}
