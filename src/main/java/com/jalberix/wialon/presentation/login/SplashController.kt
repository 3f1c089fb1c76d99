/*
 * Splash screen that makes no routing decisions itself. On every attach it asks the presenter to
 * check for a first start and to report the font scale. Each presenter callback is turned back
 * into a navigation request, carrying isFirstStart, and an unknown error falls back to the
 * accounts list.
 */
package com.jalberix.wialon.presentation.login

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.support._inflate

class SplashController() : BaseController<SplashContract.ContractView, SplashContract.Presenter>(),
        SplashContract.ContractView {
    /**
     * Becomes true only in onFirstStart, and is then sent along with the accounts list and single
     * login navigation.
     */
    private var isFirstStart = false

    override fun createPresenter() = component.splashPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup) =
            container._inflate(R.layout.controller_splash)

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.isFirstStart()
        // resources can be null here, so a null scale factor may be passed on.
        presenter.checkFontScaleEventSent(resources?.configuration?.fontScale)
    }

    override fun showAccountsList() {
        presenter.goToAccountsList(isFirstStart)
    }

    override fun showAccountsListActiveLogin() {
        presenter.goToAccountsListActiveLogin()
    }

    override fun showSingleLoginController() {
        presenter.goToSingleLogin(isFirstStart)
    }

    override fun onFirstStart() {
        // Set before getAccounts so that any show callback it triggers passes true to the
        // navigation.
        isFirstStart = true
        presenter.getAccounts()
    }

    override fun onSessionValid() {
        presenter.goToRoot()
    }

    override fun onUnknownError() {
        presenter.goToAccountsList(isFirstStart)
    }
}
