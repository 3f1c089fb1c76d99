/*
 * Continues the first-start chain: a failing Boolean result falls back to checking the session.
 */
package com.jalberix.wialon.presentation.login

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class SplashPresenterIsFirstStartClosure1x2x1(val parent: SplashPresenterIsFirstStartClosure1x2,
                                                       val isFirstStart: Boolean)
    : (Either<Failure, Boolean>) -> Unit {

    override fun invoke(it: Either<Failure, Boolean>) {
        // parent.parent climbs back to the SplashPresenterIsFirstStartClosure that holds the
        // presenter.
        it.either({ parent.parent.presenter.checkSession() }, SplashPresenterIsFirstStartClosure1x2x1x2(this))
    }
}
