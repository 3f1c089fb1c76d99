/*
 * Finishes login: a failure is passed with the view to processLoginErrors, and success runs
 * post-login initialisation.
 */
package com.jalberix.wialon.presentation.login

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class SplashPresenterLoginClosure2(val presenter: SplashPresenter)
    : (Either<Failure, Unit>) -> Unit {

    override fun invoke(it: Either<Failure, Unit>) {
        // processLoginErrors needs the view, so it runs inside ifViewAttached.
        it.either({ e -> presenter.ifViewAttached { view -> presenter.processLoginErrors(view, e) } },
                { presenter.performPostLoginInit() })
    }
}
