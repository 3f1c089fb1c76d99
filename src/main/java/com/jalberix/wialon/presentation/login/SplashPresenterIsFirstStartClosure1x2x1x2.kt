package com.jalberix.wialon.presentation.login

import com.jalberix.wialon.presentation.ifViewAttached

/**
 * Migration needed: log out keeping the account and log in again with the active one;
 * otherwise the first start loads the accounts and a later start checks the session.
 */
internal class SplashPresenterIsFirstStartClosure1x2x1x2(val parent: SplashPresenterIsFirstStartClosure1x2x1) : (Boolean) -> Unit {

    override fun invoke(isMigrationNeeded: Boolean) {
        val presenter = parent.parent.parent.presenter
        when {
            isMigrationNeeded -> presenter.logout.params(false).execute(SplashPresenterIsFirstStartClosure1x2x1x2x1(this))
            parent.isFirstStart -> presenter.ifViewAttached(SplashPresenterIsFirstStartClosure1x2x1x2x2)
            else -> presenter.checkSession()
        }
    }
}
