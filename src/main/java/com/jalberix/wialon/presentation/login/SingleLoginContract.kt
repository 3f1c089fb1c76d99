/*
 * MVP contract for the single-login screen. The view reports login outcomes and starts login
 * attempts. The presenter adds accounts and navigates to the root, login or help screens.
 */
package com.jalberix.wialon.presentation.login

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface SingleLoginContract {

    interface ContractView : MvpView {
        fun onLoginSuccess()

        fun onAccountNotAdded()

        fun login()

        fun tryLogin()

        fun onLoginFailure()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun addAccount()

        fun goToRoot()

        fun goToLoginScreen(isActiveLogin: Boolean)

        fun goToHelpView()
    }
}
