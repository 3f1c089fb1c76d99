/*
 * View action that carries one LocalExpirationInfo, so the localExpired overload that takes
 * details receives it. A new instance is made for each result.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.domain.interactor.localexpiration.LocalExpirationInfo
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class LocalExpiredViewAction(private val info: LocalExpirationInfo) :
    MvpBasePresenter.ViewAction<AccountsListContract.ContractView> {
    override fun run(view: AccountsListContract.ContractView) = view.localExpired(info)
}
