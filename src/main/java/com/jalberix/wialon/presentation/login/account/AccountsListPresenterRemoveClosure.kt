/*
 * Receives an account result, then removes the chosen item through the presenter's removeAccount
 * use case. The remove outcome is reported to any attached view.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.presentation.ifViewAttached
import android.accounts.Account
import com.jalberix.wialon.data.mapper.toDomain
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppAccount

internal class AccountsListPresenterRemoveClosure(
    private val presenter: AccountsListPresenter,
    private val item: Account,
) : (Either<Failure, AppAccount>) -> Unit {

    // The item is removed either way; on success the view learns whether it was the active account.
    override fun invoke(result: Either<Failure, AppAccount>) {
        // When the account result failed, there is nothing to compare with, so a successful remove
        // reports false.
        result.either(fnL = {
            presenter.removeAccount.params(item.toDomain()).execute {
                it.either(
                    fnL = { presenter.ifViewAttached { view -> view.onAccountNotAdded() } },
                    fnR = { presenter.ifViewAttached { view -> view.removeSuccess(false) } })
            }
        }, fnR = { account ->
            presenter.removeAccount.params(item.toDomain()).execute {
                it.either(
                    fnL = { presenter.ifViewAttached { view -> view.onAccountNotAdded() } },
                    fnR = { presenter.ifViewAttached { view -> view.removeSuccess(item.name == account.name && item.type == account.type) } })
            }
        })
    }
}
