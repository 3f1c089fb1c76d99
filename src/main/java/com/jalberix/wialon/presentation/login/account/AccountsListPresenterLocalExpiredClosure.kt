/*
 * Routes the result of the local expiration lookup. A Failure goes to LocalExpiredFailureHandler
 * and a LocalExpirationInfo goes to LocalExpiredInfoHandler, and both reach the presenter through
 * this closure's presenter field.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.interactor.localexpiration.LocalExpirationInfo

internal class AccountsListPresenterLocalExpiredClosure(val presenter: AccountsListPresenter) :
    (Either<Failure, LocalExpirationInfo>) -> Unit {
    override fun invoke(result: Either<Failure, LocalExpirationInfo>) {
        result.either(LocalExpiredFailureHandler(this), LocalExpiredInfoHandler(this))
    }
}
