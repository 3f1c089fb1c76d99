/*
 * Reacts to the result of post-login setup: a failure goes to the presenter's login error
 * handling, and success tells the view that the session is valid.
 */
package com.jalberix.wialon.presentation.login

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class SplashPresenterPerformPostLoginInitClosure(private val presenter: SplashPresenter) : (Either<Failure, Unit>) -> Unit {

    override fun invoke(result: Either<Failure, Unit>) {
        // Both branches do nothing when no view is attached.
        result.either({ failure ->
            presenter.ifViewAttached { view -> presenter.processLoginErrors(view, failure) }
        }, {
            presenter.ifViewAttached { view -> view.onSessionValid() }
        })
    }

}
