/*
 * Runs the AddAccount interactor and sends its result back to the view, and passes every
 * navigation request straight to AppNavigator. Results reach the view only through ifViewAttached,
 * so an outcome that arrives while no view is attached is dropped.
 */
package com.jalberix.wialon.presentation.login

import com.jalberix.wialon.domain.interactor.auth.AddAccount
import com.jalberix.wialon.presentation.AppNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class SingleLoginPresenter @Inject constructor(private val addAccountUi: AddAccount, private val navigator: AppNavigator) :
        MvpBasePresenter<SingleLoginContract.ContractView>(), SingleLoginContract.Presenter {

    override fun addAccount() {
        // The first branch of either handles the failure and reports onAccountNotAdded. The second
        // handles success and calls login() on the view, which goes on to the login screen.
        addAccountUi.execute { result ->
            result.either({
                ifViewAttached(ViewAction { it.onAccountNotAdded() })
            }, {
                ifViewAttached(ViewAction { it.login() })
            })
        }
    }

    override fun goToRoot() {
        navigator.goToRoot()
    }

    override fun goToLoginScreen(isActiveLogin: Boolean) {
        navigator.goToLoginScreen(isActiveLogin)
    }

    override fun goToHelpView() {
        navigator.goToHelpView()
    }

}
