/*
 * Pairs a view that receives the created share link with a presenter that requests a locator token
 * for a duration and unit ids.
 */
package com.jalberix.wialon.presentation.main

import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class ShareLocationContract {

    interface ContractView: BaseMvpView {
        fun onTokenCreated(token: String)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun createLocatorToken(time: Long, ids: LongArray)
    }
}
