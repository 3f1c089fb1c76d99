/*
 * MVP contract pairing a view that has a single onRestored callback with a presenter that adds
 * nothing to Mosby's MvpPresenter.
 */
package com.jalberix.wialon.presentation.whatsnew

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface WhatsNewContract {

    interface ContractView : MvpView {
        fun onRestored()
    }

    interface Presenter : MvpPresenter<ContractView>
}
