/*
 * View action that shows progress labelled with an AppAccount's name, using the same check as the
 * Android-account variant.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.domain.entities.AppAccount
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class AccountsListPresenterLoginClosure3(private val account: AppAccount) :
    MvpBasePresenter.ViewAction<AccountsListContract.ContractView> {
    override fun run(view: AccountsListContract.ContractView) {
        // Null or empty names skip showProgress, which leaves the view unchanged.
        if (!account.name.isNullOrEmpty()) {
            view.showProgress(account.name)
        }
    }
}
