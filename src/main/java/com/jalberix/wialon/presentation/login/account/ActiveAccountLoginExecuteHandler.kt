/*
 * Completes the logout-then-login sequence. A failed logout is dropped silently. A successful one
 * logs in again with the AppAccount converted to its data form.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.data.mapper.toData
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppAccount

internal class ActiveAccountLoginExecuteHandler(val presenter: AccountsListPresenter,
                                                val account: AppAccount) :
    (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        result.either(IgnoreLoginFailure, LoginAfterLogout())
    }

    /**
     * Declared inner so it can read presenter and account from the enclosing handler. Login runs
     * only after logout reports success, never on failure.
     */
    inner class LoginAfterLogout : (Unit) -> Unit {
        override fun invoke(unit: Unit) {
            presenter.login(account.toData())
        }
    }
}
