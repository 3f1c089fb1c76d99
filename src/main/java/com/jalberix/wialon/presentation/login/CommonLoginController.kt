/*
 * Hosts a login screen that has a sign-in button above a child router holding one
 * AccountsListController. The constructor's StateList is stored in args as an ordinal so it
 * survives recreation. onCreateView turns it back into a StateList only when the child router is
 * still empty; otherwise it reuses the child already in the backstack. Sign-in clicks are
 * forwarded to that child, and the view state restores nothing.
 */
package com.jalberix.wialon.presentation.login

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.bluelinelabs.conductor.RouterTransaction
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.login.account.AccountsListController

class CommonLoginController(loginActiveAccount: AccountsListController.Companion.StateList = AccountsListController.Companion.StateList.LIST)
    : BaseViewStateController<CommonLoginContract.ContractView, CommonLoginContract.Presenter, CommonLoginViewState>(),
        CommonLoginContract.ContractView {

    companion object {
        /**
         * Args key for the StateList ordinal written in init and read back in onCreateView.
         */
        private const val ARG_LOGIN_ACTIVE_ACCOUNT = ".arg_login_active_account"
    }

    /**
     * Reassigned on every onCreateView and null until the first view is made, so a sign-in click
     * before then does nothing.
     */
    var accountsListController: AccountsListController? = null

    init {
        // Saving the ordinal in args rather than in a field lets a recreated controller rebuild
        // the same StateList, for example the default LIST read back through StateList.fromInt.
        args.putInt(ARG_LOGIN_ACTIVE_ACCOUNT, loginActiveAccount.ordinal)
    }

    override fun createPresenter() = component.commonLoginPresenter()

    override fun createViewState() = CommonLoginViewState()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.controller_common_login, container, false)

        view
                .findViewById<Button>(R.id.signInButton)
                .setOnClickListener { onSignInButtonClick() }

        val childRouter = getChildRouter(view.findViewById<FrameLayout>(R.id.nestedScrollView))

        // On first creation the router is empty, so a new child is built. After recreation the
        // router keeps its backstack, so the existing root is reused and rebound instead of
        // replaced, which keeps the child's own state.
        if (!childRouter.hasRootController()) {
            val stateList = AccountsListController.Companion.StateList.fromInt(args[ARG_LOGIN_ACTIVE_ACCOUNT] as Int)
            accountsListController = AccountsListController(stateList)
            childRouter.setRoot(RouterTransaction.with(accountsListController!!))
        } else {
            // Assumes the backstack root is an AccountsListController; any other type throws
            // ClassCastException here.
            accountsListController = childRouter.backstack.first().controller() as AccountsListController
            childRouter.rebindIfNeeded()
        }

        return view
    }

    override fun onNewViewStateInstance() {

    }

    internal fun onSignInButtonClick() {
        accountsListController?.signIn()
    }

}
