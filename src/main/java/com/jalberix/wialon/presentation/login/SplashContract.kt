/*
 * Contract for the splash screen. The presenter checks first start, session and accounts and
 * reports back through the view callbacks. The view answers each callback by asking the presenter
 * for the matching navigation, passing the first-start flag along where needed.
 */
package com.jalberix.wialon.presentation.login

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface SplashContract {

    interface Presenter : MvpPresenter<ContractView> {

        fun isFirstStart()

        fun checkSession()

        fun getAccounts()

        fun goToAccountsList(isFirstStart: Boolean)

        fun goToAccountsListActiveLogin()

        fun goToSingleLogin(isFirstStart: Boolean)

        fun goToRoot()

        fun checkFontScaleEventSent(scaleFactor: Float?)

    }

    interface ContractView : MvpView {

        fun showAccountsList()

        fun showAccountsListActiveLogin()

        fun showSingleLoginController()

        fun onFirstStart()

        fun onSessionValid()

        fun onUnknownError()

    }
}
