/*
 * View action that shows progress labelled with the Android account's name.
 */
package com.jalberix.wialon.presentation.login.account

import android.accounts.Account
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class AccountsListPresenterLoginClosure(private val account: Account) :
    MvpBasePresenter.ViewAction<AccountsListContract.ContractView> {
    override fun run(view: AccountsListContract.ContractView) {
        // A null or empty name skips showProgress entirely, so nothing changes on the view for
        // unnamed accounts.
        if (!account.name.isNullOrEmpty()) {
            view.showProgress(account.name)
        }
    }
}
