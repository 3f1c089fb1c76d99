/*
 * Handles a failure by ignoring its value and adding the account named in the enclosing
 * AddAccountClosure2, repeating the presenter's own addAccount steps: a failed add reports the
 * account as not added and stops progress, and a successful one refreshes the list and logs in
 * with the closure's showCurrentUser flag.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.data.mapper.toData
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppAccount

internal class AccountsListPresenterAddAccountClosure2x1(
    private val closure: AccountsListPresenterAddAccountClosure2
) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        closure.presenter.addAccount.params(closure.accountName).execute {
            it.either(
                {
                    closure.presenter.ifViewAttached { view ->
                        view.onAccountNotAdded()
                        view.stopProgress()
                    }
                },
                { appAccount: AppAccount ->
                    closure.presenter.getAccounts(closure.showCurrentUser)
                    closure.presenter.login(appAccount.toData(), closure.showCurrentUser)
                })
        }
    }
}
