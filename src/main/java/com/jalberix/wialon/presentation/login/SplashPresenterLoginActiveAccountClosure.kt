package com.jalberix.wialon.presentation.login

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppAccount

/**
 * Logs in the active account, or falls back to loading the saved accounts.
 */
internal class SplashPresenterLoginActiveAccountClosure(val presenter: SplashPresenter)
    : (Either<Failure, AppAccount>) -> Unit {

    override fun invoke(it: Either<Failure, AppAccount>) {
        // The failure value itself is ignored, so every kind of failure takes the same
        // saved-accounts path.
        it.either({ presenter.getAccounts() }, { account -> presenter.login(account) })
    }
}
