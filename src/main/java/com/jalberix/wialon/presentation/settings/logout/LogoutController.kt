/*
 * Shows a logout screen for one user, with an accounts list embedded in a child router; the
 * add-account and logout buttons are forwarded to that list. Both constructors leave the user name
 * and list state in args, and both build an AccountsListController from the stored ordinal.
 * onCreateView then either installs that controller as the child root or, when the child router
 * was restored, adopts the controller already in its back stack. The user name from args becomes
 * the toolbar title.
 */
package com.jalberix.wialon.presentation.settings.logout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bluelinelabs.conductor.RouterTransaction
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.login.account.AccountsListController

import kotlinx.android.synthetic.main.controller_logout.view.*

class LogoutController : BaseViewStateController<LogoutContract.ContractView,LogoutContract.Presenter, LogoutViewState>,
    LogoutContract.ContractView {
    override fun onNewViewStateInstance() {
    }

    override fun createViewState(): LogoutViewState {
       return LogoutViewState()
    }

    // Keys into args. The list state is stored as its enum ordinal and decoded with
    // StateList.fromInt.
    private val ARG_LOGIN_ACTIVE_ACCOUNT = ".arg_login_active_account"
    private val ARG_USER_NAME = ".arg_user_name"
    var accountsListController: AccountsListController? = null

    // Used when rebuilding from a Bundle. Only the list state is read here; the user name is read
    // from args later, for the toolbar title.
    constructor(args: Bundle): super(args) {
        accountsListController = AccountsListController(
            AccountsListController.Companion.StateList.fromInt(args[ARG_LOGIN_ACTIVE_ACCOUNT] as Int),
            showCurrentUser = false)
    }

    constructor(userName: String,
                loginActiveAccount: AccountsListController.Companion.StateList = AccountsListController.Companion.StateList.LIST) : super() {
        args.putInt(ARG_LOGIN_ACTIVE_ACCOUNT,loginActiveAccount.ordinal)
        args.putString(ARG_USER_NAME,userName)
        accountsListController = AccountsListController(
            AccountsListController.Companion.StateList.fromInt(args[ARG_LOGIN_ACTIVE_ACCOUNT] as Int),
            showCurrentUser = false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view =  inflater.inflate(R.layout.controller_logout,container,false)
        view.signInButton.text = activity?.getString(R.string.logout)
        view.toolbar.setNavigationOnClickListener {activity?.onBackPressed()   }
        view.toolbar.btn_add_account.setOnClickListener { onAddAccountClick() }
        view.signInButton.setOnClickListener { onLogoutClick() }
        view.toolbar.title = args[ARG_USER_NAME] as String

        val childRouter = getChildRouter(view.nestedScrollView)
            .setPopsLastView(false)
        if(!childRouter.hasRootController()) {
            childRouter.setRoot(RouterTransaction.with(accountsListController!!))
        } else {
            // Reuse the accounts list already restored in the child router
            accountsListController = childRouter.backstack.first().controller() as AccountsListController
            childRouter.rebindIfNeeded()
        }

        return view
    }
    private fun onAddAccountClick(){
        accountsListController?.signIn()
    }
    private fun onLogoutClick(){
        accountsListController?.logout()
    }

    override fun createPresenter(): LogoutContract.Presenter {
        return component.logoutPresenter()
    }
}
