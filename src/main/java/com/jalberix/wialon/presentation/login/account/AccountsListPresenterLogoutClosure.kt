/*
 * Handles the outcome of a logout call for the accounts list presenter. It reports failure or
 * success to the attached view, unless it was built as silent.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class AccountsListPresenterLogoutClosure(
    private val presenter: AccountsListPresenter,
    private val isSilent: Boolean,
) : (Either<Failure, Unit>) -> Unit {

    /**
     * A silent instance drops both outcomes, so the view is never notified.
     */
    override fun invoke(result: Either<Failure, Unit>) {
        result.either(
            fnL = { if (!isSilent) presenter.ifViewAttached(AccountsListPresenterLogoutClosure1x1x1) },
            fnR = { if (!isSilent) presenter.ifViewAttached { view -> view.onLogoutSuccess() } })
    }
}
