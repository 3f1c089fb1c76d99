/*
 * A success callback that moves on by calling doPostInitialization on the handler's presenter.
 */
package com.jalberix.wialon.presentation.login.account

internal class AccountsListPresenterUpdateActiveAccountClosure1x2(private val handler: AccountsListPresenterUpdateActiveAccountClosure) : (Unit) -> Unit {

    override fun invoke(value: Unit) {
        handler.presenter.doPostInitialization()
    }
}
