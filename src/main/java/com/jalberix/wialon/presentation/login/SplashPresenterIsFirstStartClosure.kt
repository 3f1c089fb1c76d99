/*
 * Handles the first-start check: a failure falls back to checking the session, and the Boolean
 * result continues in SplashPresenterIsFirstStartClosure1x2.
 */
package com.jalberix.wialon.presentation.login

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class SplashPresenterIsFirstStartClosure(val presenter: SplashPresenter)
    : (Either<Failure, Boolean>) -> Unit {

    override fun invoke(it: Either<Failure, Boolean>) {
        it.either({ presenter.checkSession() }, SplashPresenterIsFirstStartClosure1x2(this))
    }
}
