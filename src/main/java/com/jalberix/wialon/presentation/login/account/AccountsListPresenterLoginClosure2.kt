/*
 * Handles the token lookup for an Android account. A Failure sends the account name to
 * presenter.addAccount. A token leads to presenter.login with the account mapped to domain form
 * and the showCurrentUser flag.
 */
package com.jalberix.wialon.presentation.login.account

import android.accounts.Account
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

/**
 * The two handlers read these three fields back through their outer reference.
 */
internal class AccountsListPresenterLoginClosure2(val presenter: AccountsListPresenter,
                                                  val account: Account,
                                                  val showCurrentUser: Boolean) :
    (Either<Failure, String>) -> Unit {
    override fun invoke(result: Either<Failure, String>) {
        result.either(LoginTokenFailureHandler(this), LoginTokenSuccessHandler(this))
    }
}
