/*
 * Defines the MVP contract for the account-list screen. It lists the presenter's account actions
 * (list, add, log in, log out, remove) and the callbacks its view receives about results and
 * progress. Default arguments let callers leave out flags such as showCurrentUser, which is true
 * unless given.
 */
package com.jalberix.wialon.presentation.login.account

import android.accounts.Account

import com.jalberix.wialon.domain.interactor.localexpiration.LocalExpirationInfo
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface AccountsListContract {

    interface Presenter : MvpPresenter<ContractView> {
        /**
         * Implementations inherit these interface defaults and cannot redeclare them when
         * overriding.
         */
        fun logout(isSilent: Boolean = false)

        fun login(account: Account, showCurrentUser: Boolean = true)

        fun remove(item: Account)

        fun loginByActiveAccountName()

        fun getAccounts(showCurrentUser: Boolean = true)

        fun addAccount(accountName: String? = null, showCurrentUser: Boolean = true)

        fun goToRoot()
    }

    interface ContractView : MvpView {
        fun onAccountsListLoaded(accounts: List<Account>)

        fun onAccountNotAdded()

        fun removeSuccess(isSame: Boolean)

        fun login()

        fun onLoginSuccess()

        fun tryLogin()

        fun showProgress(accountName: String)

        fun stopProgress()

        fun onLogoutSuccess()

        /**
         * info is nullable and defaults to null, so callers may report expiry without details.
         */
        fun localExpired(info: LocalExpirationInfo? = null)

        fun accessDenied()
    }

}
