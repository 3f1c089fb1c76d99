/*
 * When the active AppAccount arrives, runs the presenter's logout use case with parameter false
 * and hands the account to the completion handler, so login can follow the logout.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.domain.entities.AppAccount

internal class ActiveAccountLoginAccountHandler(private val outer: AccountsListPresenterLoginByActiveAccountNameClosure) :
    (AppAccount) -> Unit {
    override fun invoke(account: AppAccount) {
        outer.presenter.run {
            logout.params(false).execute(ActiveAccountLoginExecuteHandler(this, account))
        }
    }
}
