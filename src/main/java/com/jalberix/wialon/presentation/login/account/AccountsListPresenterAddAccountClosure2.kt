/*
 * Handles the result of an earlier step that yields an AppAccount. A failure goes to
 * AccountsListPresenterAddAccountClosure2x1. A success starts a nested chain of calls: addAccount
 * with accountName, then getAccounts with true, then a list refresh and login. Each later failure
 * goes to its own handler class built with the presenter. Because the calls are nested, the list
 * is reloaded only after the add succeeds. Login uses the account that addAccount returned, not
 * the first result's account.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.data.mapper.toData
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppAccount

class AccountsListPresenterAddAccountClosure2(val presenter: AccountsListPresenter,
                              val accountName: String?,
                              val showCurrentUser: Boolean):(Either<Failure, AppAccount>)->Unit{
    override fun invoke(it: Either<Failure, AppAccount>) {
        // The refreshed list drops each entry whose name and type both match the first result's
        // account. A saved account with the same name but another type stays listed.
        it.either(
            AccountsListPresenterAddAccountClosure2x1(this),
            {account->
                presenter.addAccount.params(accountName).execute {result->
                    result.either(
                        AccountsListPresenterAddAccountClosure2x2x1x1(presenter),
                        {appAccount->
                            presenter.getAccounts.param(true).execute {accountsResult->
                                accountsResult.either(
                                    AccountsListPresenterAddAccountClosure2x2x1x2x1x1(presenter),
                                    {accounts->
                                        presenter.ifViewAttached {view->
                                            view.onAccountsListLoaded(
                                                accounts.map { it.toData() }
                                                    .filterNot { it.name==account.name && it.type ==account.type } )
                                        }
                                        // Login runs even when no view is attached, because
                                        // ifViewAttached guards only the list update.
                                        presenter.login(appAccount.toData())
                                    })
                            }
                        })
                }
            })
    }
}
