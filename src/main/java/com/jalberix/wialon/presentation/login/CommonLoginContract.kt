/*
 * Login MVP contract: a view without methods of its own and a presenter bound to it.
 */
package com.jalberix.wialon.presentation.login

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface CommonLoginContract {

    interface ContractView : MvpView

    interface Presenter : MvpPresenter<ContractView>
}
