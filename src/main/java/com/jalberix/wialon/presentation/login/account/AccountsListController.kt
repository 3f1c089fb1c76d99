/*
 * Shows the device's stored accounts in a RecyclerView and passes sign-in, login, removal and
 * logout requests to the presenter. It reacts to the presenter's callbacks by switching screens or
 * turning row progress on and off. The StateList mode and showCurrentUser flag are written into
 * the controller's args, so the Bundle constructor can rebuild them after recreation. Once
 * accounts load with showCurrentUser set, ACTIVE_LOGIN starts a login with the active account,
 * NEW_LOGIN adds an account, and LIST only shows the list. After a view-state restore, or after
 * tryLogin, each later attach logs in with the active account name.
 */
package com.jalberix.wialon.presentation.login.account

import android.accounts.Account
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.domain.interactor.localexpiration.LocalExpirationInfo
import com.jalberix.wialon.firebase.FirestoreLogger
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.login.CommonLoginController
import com.jalberix.wialon.presentation.login.SingleLoginController
import com.jalberix.wialon.presentation.settings.logout.LogoutController
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.showOkDialog

import kotlinx.android.synthetic.main.controller_accounts_list.view.*

class AccountsListController : BaseViewStateController<AccountsListContract.ContractView,
        AccountsListContract.Presenter, AccountsListState>, AccountsListContract.ContractView {

    private val adapter = AccountsAdapter()
    // Keys under which the second constructor saves the mode and flag; the Bundle constructor
    // reads the same keys back.
    private val ARG_LOGIN_ACTIVE_ACCOUNT = ".arg_login_active_account"
    private val ARG_SHOW_CURRENT = ".arg_show_current"
    // Mode chosen at construction; login() uses it to pick between logging in with the active
    // account, adding a new account, or doing nothing.
    private var loginActiveAccount: StateList
    // Set by onRestoreViewState or tryLogin and never cleared here; while true, every onAttach
    // asks the presenter to log in with the active account name.
    private var isRestored = false
    private var showCurrentUser = true

    companion object {
        enum class StateList(val value: Int) {
            LIST(0),
            NEW_LOGIN(1),
            ACTIVE_LOGIN(2),
            SHOW_LOGOUT(3);

            companion object {
                /**
                 * Matches on the stored value and throws NoSuchElementException if none matches;
                 * for example, 2 gives ACTIVE_LOGIN.
                 */
                fun fromInt(value: Int) = StateList.values().first { it.value == value }
            }
        }
    }

    constructor(args: Bundle) : super(args) {
        loginActiveAccount = StateList.fromInt(args[ARG_LOGIN_ACTIVE_ACCOUNT] as Int)
        showCurrentUser = args.getBoolean(ARG_SHOW_CURRENT)
    }

    constructor(loginActiveAccount: StateList = StateList.LIST,
                targetController: Controller? = null,
                showCurrentUser: Boolean = true)
            : super() {
        this.loginActiveAccount = loginActiveAccount
        this.showCurrentUser = showCurrentUser
        // Stores the ordinal, which the Bundle constructor passes to fromInt; this round-trips
        // because each entry's value equals its ordinal, 0 to 3.
        args.putInt(ARG_LOGIN_ACTIVE_ACCOUNT, loginActiveAccount.ordinal)
        args.putBoolean(ARG_SHOW_CURRENT, showCurrentUser)
        setTargetController(targetController)
    }

    override fun createPresenter() = component.accountsListPresenter()

    override fun createViewState() = AccountsListState()

    override fun onNewViewStateInstance() {
        presenter.getAccounts(showCurrentUser)
    }

    override fun onAccountsListLoaded(accounts: List<Account>) {
        // With no accounts and showCurrentUser set, the single-login screen replaces this one;
        // with the flag unset, an empty list is shown and no automatic login runs.
        if (accounts.isEmpty() && showCurrentUser) {
            showFullScreen(SingleLoginController(), false)
        } else {
            adapter.setData(accounts)
            if (showCurrentUser) login()
        }
    }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)
        // Reloads the accounts and sets the restore flag, so the following onAttach starts a login
        // with the active account name.
        presenter.getAccounts(showCurrentUser)
        isRestored = true
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        if (isRestored) presenter.loginByActiveAccountName()
    }

    override fun login() {
        when (loginActiveAccount) {
            StateList.ACTIVE_LOGIN -> presenter.loginByActiveAccountName()
            StateList.NEW_LOGIN -> presenter.addAccount()
            else -> {}
        }
    }

    // Only sets the flag; the login attempt itself happens on the next onAttach.
    override fun tryLogin() {
        isRestored = true
    }

    override fun onAccountNotAdded() {

    }

    override fun showProgress(accountName: String) {
        // Disables the RecyclerView while the adapter marks the named account's row as in
        // progress; stopProgress undoes both.
        view?.recyclerView?.isEnabled = false
        adapter.showProgress(accountName)
    }

    override fun stopProgress() {
        view?.recyclerView?.isEnabled = true
        adapter.stopProgress()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.controller_accounts_list, container, false)
        view.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AccountsListController.adapter
        }
        val itemListener = ItemListener()
        adapter.run {
            setOnItemClickListener(itemListener)
            setOnItemRemoveClickListener(itemListener)
        }

        return view
    }

    fun signIn() {
        // The error banner is hidden only when the network is available, but addAccount is called
        // either way.
        ifNetworkAvailable {
            (activity!! as MainActivity).hideError()
        }
        presenter.addAccount(null, showCurrentUser)
    }

    fun logout() {
        ifNetworkAvailable {
            (activity!! as MainActivity).hideError()
        }
        presenter.logout()
    }

    override fun accessDenied() {
        val errorText = resources!!.getString(R.string.access_denied)
        (activity!! as MainActivity).showError(errorText)
        stopProgress()
    }

    override fun onLoginSuccess() {
        stopProgress()
        presenter.goToRoot()
    }

    override fun onLogoutSuccess() {
        // Returns to the common login screen in LIST mode, which shows accounts without starting a
        // login.
        showFullScreen(CommonLoginController(StateList.LIST), false)
    }

    override fun removeSuccess(isSame: Boolean) {
        // Removing the current account (isSame) while inside LogoutController ends the session;
        // any other removal just reloads the list.
        if (isSame && parentController is LogoutController)
            onLogoutSuccess()
        else
            presenter.getAccounts(showCurrentUser)
    }

    override fun localExpired(localExpirationInfo: LocalExpirationInfo?) {
        localExpirationInfo?.let {
            FirestoreLogger.createCollection(
                    UrlSource.mainApiUrl.replace("http://", ""),
                    localExpirationInfo, UrlSource.ajaxVersion, UrlSource.localVersion, false)
        }
        stopProgress()
        // Confirming the dialog takes the same path as a finished logout.
        showOkDialog(activity, activity?.getString(R.string.local_expiried), null) {
            onLogoutSuccess()
        }
    }

    // Sends row taps to login and remove-icon taps to removal, each only when the network is
    // available.
    inner class ItemListener : OnItemClickListener<Account>, AccountViewHolder.OnItemRemoveClickListener {

        override fun onItemRemoveClick(item: Account, v: View, position: Int) {
            ifNetworkAvailable {
                presenter.remove(item)
            }
        }

        override fun onItemClick(item: Account, v: View, position: Int) {
            ifNetworkAvailable {
                presenter.login(item, showCurrentUser)
            }
        }
    }
}
