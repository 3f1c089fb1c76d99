/*
 * Drives the accounts list on the login screen by handing each view action to a domain use case,
 * together with a closure object that carries this presenter and the call's arguments. Results
 * come back through the internal members, which are what the closures call into. Logging in takes
 * two steps: login(Account, ...) fetches the account's token by name, then login(token, ...)
 * either logs in with that token or adds the account again. View updates in this class go through
 * ifViewAttached, so a callback that arrives after the view detaches changes nothing on screen.
 */
package com.jalberix.wialon.presentation.login.account

import android.accounts.Account
import com.jalberix.wialon.e
import com.jalberix.wialon.data.mapper.toData
import com.jalberix.wialon.data.mapper.toDomain
import com.jalberix.wialon.di.ActivityContext
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.IsFirstStart
import com.jalberix.wialon.domain.interactor.PostInitialization
import com.jalberix.wialon.domain.interactor.auth.AddAccount
import com.jalberix.wialon.domain.interactor.auth.GetAccountToken
import com.jalberix.wialon.domain.interactor.auth.GetAccounts
import com.jalberix.wialon.domain.interactor.auth.GetActiveAccount
import com.jalberix.wialon.domain.interactor.auth.Login
import com.jalberix.wialon.domain.interactor.auth.Logout
import com.jalberix.wialon.domain.interactor.auth.RemoveAccount
import com.jalberix.wialon.domain.interactor.auth.SetActiveAccount
import com.jalberix.wialon.domain.interactor.localexpiration.GetLocalExpirationInfo
import com.jalberix.wialon.presentation.AppNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

@ActivityContext
class AccountsListPresenter @Inject constructor(
    private val postInitialization: PostInitialization,
    internal val getAccounts: GetAccounts,
    internal val addAccount: AddAccount,
    private val login: Login,
    private val getActiveAccount: GetActiveAccount,
    internal val removeAccount: RemoveAccount,
    private val getAccountToken: GetAccountToken,
    private val setActiveAccount: SetActiveAccount,
    internal var logout: Logout,
    private var isFirstStart: IsFirstStart,
    internal var navigator: AppNavigator,
    private var getLocalExpirationInfo: GetLocalExpirationInfo,
    internal var analyticsPostEvent: AnalyticsPostEvent
) : MvpBasePresenter<AccountsListContract.ContractView>(), AccountsListContract.Presenter {

    override fun getAccounts(showCurrentUser: Boolean) {
        getAccounts.param(showCurrentUser).execute(AccountsListPresenterGetAccountsClosure(this))
    }

    override fun goToRoot() {
        isFirstStart.execute(AccountsListPresenterGoToRootClosure(this))
    }

    override fun logout(isSilent: Boolean) {
        // The use case gets the inverse flag, so a silent logout passes false and a normal one
        // passes true, while the closure still receives the original isSilent.
        logout.params(!isSilent).execute(AccountsListPresenterLogoutClosure(this, isSilent))
    }

    override fun loginByActiveAccountName() {
        getActiveAccount.execute(AccountsListPresenterLoginByActiveAccountNameClosure(this))
    }

    override fun login(account: Account, showCurrentUser: Boolean) {
        // The view is updated for this account before the token lookup starts, and the token is
        // looked up by the account's domain name.
        ifViewAttached(AccountsListPresenterLoginClosure(account))
        getAccountToken.params(account.toDomain().name).execute(
            AccountsListPresenterLoginClosure2(this, account, showCurrentUser)
        )
    }

    /**
     * Logs in with the given token, or adds the account again when the token is empty.
     */
    internal fun login(token: String, account: AppAccount, showCurrentUser: Boolean = true) {
        ifViewAttached(AccountsListPresenterLoginClosure3(account))
        // An empty token gives nothing to log in with, so the account is added again under its
        // name with the same showCurrentUser flag.
        if (token.isEmpty()) {
            addAccount(account.name, showCurrentUser)
        } else {
            login.params(token, true).execute(
                AccountsListPresenterLoginClosure4(account = account, presenter = this)
            )
        }
    }

    override fun addAccount(accountName: String?, showCurrentUser: Boolean) {
        // With showCurrentUser the account is added at once; otherwise the active account is
        // fetched first, and the closure receives the name and flag to continue from there.
        if (showCurrentUser) {
            addAccount
                .params(accountName)
                .execute {
                    it.either(
                        {
                            ifViewAttached { view ->
                                view.onAccountNotAdded()
                                view.stopProgress()
                            }
                        },
                        { account: AppAccount ->
                            getAccounts(showCurrentUser)
                            // On success the list is refreshed first. The new account is then
                            // mapped back to an Account and goes through login(Account, ...), so
                            // its token is fetched and used.
                            login(account.toData(), showCurrentUser)
                        })
                }
        } else {
            getActiveAccount.execute(AccountsListPresenterAddAccountClosure2(this, accountName, showCurrentUser))
        }
    }

    override fun remove(item: Account) {
        // Removal starts by reading the active account, and the closure receives the item to
        // remove.
        getActiveAccount.execute(
            AccountsListPresenterRemoveClosure(
                this,
                item
            )
        )
    }

    internal fun updateActiveAccount(account: AppAccount) {
        setActiveAccount.params(account).execute(AccountsListPresenterUpdateActiveAccountClosure(this))
    }

    /**
     * Handle token login error according to: InvalidTokenFailure,
     * AccessDeniedFailure and any other failure.
     */
    internal fun onLoginWithTokenFail(failure: Failure?, accountName: String) {
        e("Error occurred with login by token")
        // A null failure matches neither type and falls to the last branch. An invalid token leads
        // to adding the account again by name, but only while a view is attached.
        if (failure is Failure.InvalidTokenFailure) {
            ifViewAttached { addAccount(accountName) }
        } else if (failure is Failure.AccessDeniedFailure) {
            ifViewAttached(AccountsListPresenterOnLoginWithTokenFailClosure2)
        } else {
            ifViewAttached(AccountsListPresenterOnLoginWithTokenFailClosure3)
        }
    }

    internal fun localExpired() {
        getLocalExpirationInfo.execute(AccountsListPresenterLocalExpiredClosure(this))
    }

    internal fun doPostInitialization() {
        postInitialization.execute(AccountsListPresenterDoPostInitializationClosure(this))
    }
}
