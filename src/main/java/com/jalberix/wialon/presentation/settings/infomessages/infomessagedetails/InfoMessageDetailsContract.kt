/*
 * Pairs a details view, which can take a server time and render the message, with a presenter that
 * is told when that view attaches.
 */
package com.jalberix.wialon.presentation.settings.infomessages.infomessagedetails

import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface InfoMessageDetailsContract {
    interface ContractView : BaseMvpView {
        fun showMessage()
        fun setServerTime(time: ServerTime)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun onAttach()
    }
}
