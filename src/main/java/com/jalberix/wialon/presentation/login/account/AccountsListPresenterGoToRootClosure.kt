/*
 * Routes a Failure-or-Boolean outcome through Either.either: the failure handler is built from the
 * presenter, and the Boolean handler is built from this closure itself.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class AccountsListPresenterGoToRootClosure(val presenter: AccountsListPresenter) :
    (Either<Failure, Boolean>) -> Unit {
    override fun invoke(result: Either<Failure, Boolean>) {
        result.either(AccountsListPresenterGoToRootClosure1x1(presenter), AccountsListPresenterGoToRootClosure1x2(this))
    }

}
