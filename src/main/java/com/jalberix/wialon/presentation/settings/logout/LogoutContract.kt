package com.jalberix.wialon.presentation.settings.logout

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface LogoutContract {

    interface ContractView : MvpView

    interface Presenter : MvpPresenter<ContractView>
}
