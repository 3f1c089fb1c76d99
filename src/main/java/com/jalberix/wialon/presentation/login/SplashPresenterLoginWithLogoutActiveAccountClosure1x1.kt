/*
 * Failure handler that ignores the failure and reloads the saved accounts instead.
 */
package com.jalberix.wialon.presentation.login

import com.jalberix.wialon.domain.core.failure.Failure

internal class SplashPresenterLoginWithLogoutActiveAccountClosure1x1(val presenter: SplashPresenter)
    : (Failure) -> Unit {

    override fun invoke(it: Failure) {
        presenter.getAccounts()
    }
}
