/*
 * With a token available, logs in through the presenter, using the account converted to domain
 * form and the stored showCurrentUser flag.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.data.mapper.toDomain

internal class LoginTokenSuccessHandler(private val outer: AccountsListPresenterLoginClosure2) :
    (String) -> Unit {
    override fun invoke(token: String) =
            outer.presenter.login(token, outer.account.toDomain(), outer.showCurrentUser)
}
