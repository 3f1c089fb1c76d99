/*
 * Hands the Either result from an active-account update to two closures that are each given this
 * object, so either branch can reach presenter.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

/**
 * Handles the result of updating the active account.
 */
internal class AccountsListPresenterUpdateActiveAccountClosure(val presenter: AccountsListPresenter) : (Either<Failure, Unit>) -> Unit {
	override fun invoke(it: Either<Failure, Unit>) {
		it.either(AccountsListPresenterUpdateActiveAccountClosure1x1(this), AccountsListPresenterUpdateActiveAccountClosure1x2(this))
	}
}
