/*
 * When the active account cannot be obtained, passes StopProgressAction to the presenter's
 * ifViewAttached so the progress indicator is stopped.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.failure.Failure

internal class ActiveAccountLoginFailureHandler(
    private val outer: AccountsListPresenterLoginByActiveAccountNameClosure) : (Failure) -> Unit {
    override fun invoke(failure: Failure) = outer.presenter.ifViewAttached(StopProgressAction)
}
