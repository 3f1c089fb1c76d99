/*
 * After a successful AppAccount login, asks the presenter to make that same account the active
 * one.
 */
package com.jalberix.wialon.presentation.login.account

internal class LoginAppAccountSuccessHandler(private val outer: AccountsListPresenterLoginClosure4) :
    (Unit) -> Unit {
    override fun invoke(unit: Unit) =
            outer.presenter.updateActiveAccount(outer.account)
}
