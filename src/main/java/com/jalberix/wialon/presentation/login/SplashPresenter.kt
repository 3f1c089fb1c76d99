/*
 * Splash-screen presenter that picks the startup path: it checks the session, logs back in with
 * the active account when needed, loads accounts, and forwards navigation to AppNavigator. Each
 * step runs a use case with execute and a callback, and Either results are split with either into
 * a failure branch and a success branch. Login-related failures go to processLoginErrors, which
 * shows the accounts list, retries through the active account, or reports an unknown error. The
 * view is touched only inside ifViewAttached, so a detached view receives no calls.
 */
package com.jalberix.wialon.presentation.login

import com.jalberix.wialon.di.ActivityContext
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.IsFirstStart
import com.jalberix.wialon.domain.interactor.IsFontScaleEventSent
import com.jalberix.wialon.domain.interactor.PostInitialization
import com.jalberix.wialon.domain.interactor.SetIsScaleFActorEventSent
import com.jalberix.wialon.domain.interactor.auth.CheckSession
import com.jalberix.wialon.domain.interactor.auth.GetAccountToken
import com.jalberix.wialon.domain.interactor.auth.GetAccounts
import com.jalberix.wialon.domain.interactor.auth.GetActiveAccount
import com.jalberix.wialon.domain.interactor.auth.Login
import com.jalberix.wialon.domain.interactor.auth.Logout
import com.jalberix.wialon.domain.interactor.migration.IsMigrationNeeded
import com.jalberix.wialon.presentation.AppNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

/**
 * Several dependencies are internal rather than private so separate closure classes in this
 * package can reach them through the presenter, as the font-scale closure does with
 * setScaleFactorEventSent.
 */
@ActivityContext
class SplashPresenter @Inject constructor(
    private val getAccounts: GetAccounts,
    private val getActiveAccount: GetActiveAccount,
    private val getAccountToken: GetAccountToken,
    private val checkSession: CheckSession,
    private val postInitialization: PostInitialization,
    private val isFirstStart: IsFirstStart,
    private val login: Login,
    internal val logout: Logout,
    internal val isMigrationNeeded: IsMigrationNeeded,
    private val navigator: AppNavigator,
    private val isFontScaleEventSent: IsFontScaleEventSent,
    internal val setScaleFactorEventSent: SetIsScaleFActorEventSent,
    internal val analyticsPostEvent: AnalyticsPostEvent
) : MvpBasePresenter<SplashContract.ContractView>(), SplashContract.Presenter {
    override fun checkFontScaleEventSent(scaleFactor: Float?) {
        isFontScaleEventSent.execute {
            // A failure from the sent-flag lookup is ignored, and success is handed on together
            // with scaleFactor, which may be null.
            it.either(
                {
                    // Do Nothing
                },
                SplashPresenterCheckFontScaleEventSentClosure1x2(this@SplashPresenter, scaleFactor)
            )
        }
    }

    override fun isFirstStart() {
        isFirstStart.execute(SplashPresenterIsFirstStartClosure(this))
    }

    override fun checkSession() {
        getActiveAccount.execute {}
        // On failure, logout runs with false, and only a successful logout leads to
        // loginActiveAccount; a failed logout is routed to processLoginErrors instead.
        checkSession.execute {
            it.either(
                {
                    // Session check failed: log out without clearing and retry with the active account
                    logout.params(false).execute { result ->
                        result.either(
                            { e -> ifViewAttached { view -> processLoginErrors(view, e) } },
                            { loginActiveAccount() }
                        )
                    }
                },
                {
                    ifViewAttached { view -> view.onSessionValid() }
                }
            )
        }
    }

    /**
     * Both this method and loginWithLogoutActiveAccount fetch the active account and differ only
     * in the closure that receives it.
     */
    internal fun loginActiveAccount() {
        getActiveAccount.execute(SplashPresenterLoginActiveAccountClosure(this))
    }

    /**
     * Reached from processLoginErrors when the failure is a NoSidFailure.
     */
    private fun loginWithLogoutActiveAccount() {
        getActiveAccount.execute(SplashPresenterLoginWithLogoutActiveAccountClosure(this))
    }

    /**
     * Looks up a token by the account's name; the overload taking a String then logs in with that
     * token.
     */
    internal fun login(account: AppAccount) {
        getAccountToken.params(account.name).execute(SplashPresenterLoginClosure(this))
    }

    override fun getAccounts() {
        getAccounts.execute(SplashPresenterGetAccountsClosure(this))
    }

    /**
     * API to login via access token
     *
     * @param token access token of the user for the user specified account
     */
    internal fun login(token: String) {
        login.params(token).execute(SplashPresenterLoginClosure2(this))
    }

    /**
     * Performs the post login initialization
     */
    internal fun performPostLoginInit() {
        postInitialization.execute(SplashPresenterPerformPostLoginInitClosure(this))
    }

    /**
     * Processes the errors received while login
     * @param v [SplashContract.ContractView]
     * @param e [Failure]
     */
    internal fun processLoginErrors(v: SplashContract.ContractView, e: Failure) {
        // InvalidTokenFailure and AccessDeniedFailure lead to the same screen; NoSidFailure
        // ignores v and restarts login through the active account; every other failure, including
        // new subtypes, ends in onUnknownError.
        when (e) {
            is Failure.InvalidTokenFailure -> v.showAccountsListActiveLogin()
            is Failure.AccessDeniedFailure -> v.showAccountsListActiveLogin()
            is Failure.NoSidFailure -> loginWithLogoutActiveAccount()
            else -> v.onUnknownError()
        }
    }

    /**
     * This method and the three below pass their arguments straight to the navigator with no
     * checks.
     */
    override fun goToRoot() {
        navigator.goToRoot()
    }

    override fun goToSingleLogin(proceedActiveAccountLogin: Boolean) {
        navigator.goToSingleLogin(proceedActiveAccountLogin)
    }

    override fun goToAccountsList(proceedActiveAccountLogin: Boolean) {
        navigator.goToAccountsList(proceedActiveAccountLogin)
    }

    override fun goToAccountsListActiveLogin() {
        navigator.goToAccountsListActiveLogin()
    }
}
