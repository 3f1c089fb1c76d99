/*
 * Ignores the given failure and always sends the presenter's navigator back to the root screen.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.domain.core.failure.Failure

class AccountsListPresenterGoToRootClosure1x1(private val presenter: AccountsListPresenter): (Failure)->Unit{
    override fun invoke(it: Failure) {
        presenter.navigator.goToRoot()
    }

}
