/*
 * Hands the first-start flag to the navigator when going to root.
 */
package com.jalberix.wialon.presentation.login.account

internal class AccountsListPresenterGoToRootClosure1x2(private val closure: AccountsListPresenterGoToRootClosure) :
    (Boolean) -> Unit {
    override fun invoke(isFirstStart: Boolean) {
        closure.presenter.navigator.goToRoot(isFirstStart)
    }
}
