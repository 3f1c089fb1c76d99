package com.jalberix.wialon.presentation.login

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

/**
 * On failure the session is checked again, on success the active account is logged in.
 */
internal class SplashPresenterIsFirstStartClosure1x2x1x2x1(val parent: SplashPresenterIsFirstStartClosure1x2x1x2)
    : (Either<Failure, Unit>) -> Unit {

    /**
     * The presenter is reached through four parent links, so each closure in this chain must keep
     * its parent field.
     */
    override fun invoke(it: Either<Failure, Unit>) {
        it.either({ parent.parent.parent.parent.presenter.checkSession() },
                { parent.parent.parent.parent.presenter.loginActiveAccount() })
    }
}
