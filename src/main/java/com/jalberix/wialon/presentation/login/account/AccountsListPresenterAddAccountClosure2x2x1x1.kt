/*
 * Reacts to any failure, ignoring its value, by telling an attached view that the account was not
 * added and stopping its progress; with no view attached nothing happens.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.failure.Failure

internal class AccountsListPresenterAddAccountClosure2x2x1x1(
    private val presenter: AccountsListPresenter
) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        presenter.ifViewAttached { view ->
            view.onAccountNotAdded()
            view.stopProgress()
        }
    }
}
