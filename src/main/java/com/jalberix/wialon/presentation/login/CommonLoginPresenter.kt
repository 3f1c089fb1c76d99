/*
 * Injectable presenter with no logic of its own beyond MvpBasePresenter's view handling.
 */
package com.jalberix.wialon.presentation.login

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class CommonLoginPresenter @Inject constructor() :
        MvpBasePresenter<CommonLoginContract.ContractView>(), CommonLoginContract.Presenter
