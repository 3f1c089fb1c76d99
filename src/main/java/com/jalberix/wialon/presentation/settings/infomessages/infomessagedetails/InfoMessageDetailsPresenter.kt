/*
 * When the view attaches, runs the server-time use case, and each outcome ends in showMessage if a
 * view is still attached. On one branch the message shows without a time. On the other, the
 * received time is first passed to the view through setServerTime, so it gets formatted.
 */
package com.jalberix.wialon.presentation.settings.infomessages.infomessagedetails

import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

import javax.inject.Inject

class InfoMessageDetailsPresenter @Inject constructor(
    private val getServerTimeWithZone: GetServerTimeWithZone
) : MvpBasePresenter<InfoMessageDetailsContract.ContractView>(), InfoMessageDetailsContract.Presenter {

    override fun onAttach(){
        getServerTimeWithZone.execute {
            either -> either.either({ ifViewAttached { it.showMessage() } }, {
                time -> ifViewAttached {
                    it.setServerTime(time!!)
                    it.showMessage()
                }
            })
        }
    }

    override fun attachView(view: InfoMessageDetailsContract.ContractView) {
        super.attachView(view)
    }

    override fun detachView() {
        super.detachView()
    }
}
