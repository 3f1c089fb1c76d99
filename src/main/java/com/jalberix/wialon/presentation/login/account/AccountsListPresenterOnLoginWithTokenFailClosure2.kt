/*
 * A stateless view action that tells the accounts list view that access was denied, shared as one
 * object instance.
 */
package com.jalberix.wialon.presentation.login.account

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object AccountsListPresenterOnLoginWithTokenFailClosure2 : MvpBasePresenter.ViewAction<AccountsListContract.ContractView> {

    override fun run(view: AccountsListContract.ContractView) {
        view.accessDenied()
    }
}
