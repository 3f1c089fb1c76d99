/*
 * Stateless view action telling the splash view it is the first start, so one shared object
 * serves.
 */
package com.jalberix.wialon.presentation.login

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object SplashPresenterIsFirstStartClosure1x2x1x2x2 : MvpBasePresenter.ViewAction<SplashContract.ContractView> {
    override fun run(it: SplashContract.ContractView) {
        it.onFirstStart()
    }
}
