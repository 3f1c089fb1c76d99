/*
 * Exposes the Android AccountManager and the WialonAccountGeneral helper as an AccountLocal store
 * limited to one account type. Callback-based operations (adding, activating and removing
 * accounts, fetching tokens) become suspend functions through suspendCoroutine, and each callback
 * object receives the continuation to resume. addAccount chains createAccount, a lookup of the
 * created account, a server URL rewrite and setActiveAccount. The activity is held weakly, so a
 * call made after it is collected passes null wherever the activity is expected.
 */
package com.jalberix.wialon.local.account

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Bundle

import com.jalberix.internal.oauth_android.WialonAccountGeneral
import com.jalberix.wialon.data.model.AppAccount
import com.jalberix.wialon.data.repository.account.AccountLocal

import java.io.IOException
import java.lang.ref.WeakReference

import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Suppressing MissingPermission for the whole class means lint does not flag permission checks on
 * any AccountManager call below.
 */
@SuppressLint("MissingPermission")
internal class AccountService(
    activity: Activity,
    private val accountType: String
) : AccountLocal {

    private val activityReference: WeakReference<Activity> = WeakReference(activity)
    /**
     * Resolved once at construction, while the activity is still reachable; several methods below
     * call AccountManager.get again instead of reusing this field.
     */
    private val accountManager: AccountManager = AccountManager.get(activityReference.get())

    /**
     * A null result from the manager becomes an empty list; getAccounts does the same but returns
     * a mutable list.
     */
    override fun getAppAccounts(): List<Account> = accountManager.getAccountsByType(accountType)?.toList() ?: ArrayList()

    private fun getAccounts(): MutableList<Account> = accountManager.getAccountsByType(accountType)?.toMutableList()
        ?: mutableListOf()

    override fun getActiveAccount(): Account? =
        WialonAccountGeneral.getAppActiveAccount(activityReference.get(), accountType)

    /**
     * Suspends until SetActiveAccountCallback resumes the continuation it is given.
     */
    override suspend fun setActiveAccount(account: Account) {
        suspendCoroutine<Unit> {
            WialonAccountGeneral.addAppActiveAccount(activityReference.get(), account, accountType, SetActiveAccountCallback(it))
        }
    }

    override suspend fun removeActiveAccount() {
        suspendCoroutine<Unit> {
            WialonAccountGeneral.removeAppActiveAccount(activityReference.get(), accountType, RemoveActiveAccountCallback(it))
        }
    }

    override fun getAccountServerUrl(account: Account): String? {
        return AccountManager.get(activityReference.get()).getUserData(account, "key_base_url_extra")
    }

    /**
     * Returns null if the result bundle has no token under either key, or if no stored account
     * matches the returned name; otherwise marks that account active and returns its name, type,
     * server URL and token.
     */
    override suspend fun addAccount(user: String?): AppAccount? {
        val resultBundle = createAccount(user)
        val token = resultBundle.getString(AccountManager.KEY_AUTHTOKEN) ?:
            resultBundle.getString("key_token_extra") ?: return null
        val authAccount = resultBundle.getString(AccountManager.KEY_ACCOUNT_NAME)

        // Account names are compared with the name from the bundle; a missing name matches
        // nothing.
        val account = getAccounts().firstOrNull { is_acc -> is_acc.name == authAccount} ?: return null

        // The legacy hosting address is served through the API host
        var extraUrl = getAccountServerUrl(account)
        // Only this exact string is rewritten; any other URL, or null, passes through unchanged.
        if (extraUrl == "http://hosting.wialon.com") extraUrl = "https://hst-api.wialon.com"

        // Suspends until activation completes, so the AppAccount is returned only after the
        // account is active.
        setActiveAccount(account)

        return AppAccount(account.name, account.type, extraUrl, token)
    }

    /**
     * Builds the options bundle for AccountManager.addAccount and suspends until
     * CreateAccountCallback resumes with the result bundle.
     */
    private suspend fun createAccount(user: String?)
        = suspendCoroutine<Bundle> {
        val bundle = Bundle().apply {
            putString("key_package_extra", activityReference.get()?.packageName)
            // A non-empty user name is passed on; if that account already exists, its stored
            // server URL is forwarded and the active account is cleared with no callback. A
            // SecurityException is only logged, and the bundle is still sent.
            if (user != null && user.isNotEmpty()) {
                putString("key_exists_user", user)
                val currentAccount = getAccounts().find { is_acc -> is_acc.name == user }
                if (currentAccount != null) {
                    try {
                        val url = AccountManager.get(activityReference.get()).getUserData(
                            currentAccount,
                            "key_base_url_extra"
                        )
                        putString("key_base_url_extra", url)
                        WialonAccountGeneral.removeAppActiveAccount(activityReference.get(), accountType, null)
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Because the activity is passed, the authenticator can start its own screen; the returned
        // future is ignored and the result arrives through the callback.
        AccountManager.get(
            activityReference.get()
        ).addAccount(
            accountType,
            "token_type_full_access",
            null,
            bundle,
            activityReference.get(),
            CreateAccountCallback(it), null)
    }

    /**
     * Logs out by storing an empty full-access token; the account itself stays registered.
     */
    override fun logoutFromAccount(account: Account) {
        AccountManager.get(activityReference.get())
            .setAuthToken(account, "token_type_full_access", "")
    }

    override suspend fun removeAccount(account: Account) {
        suspendCoroutine<Unit> {
            try {
                // From LOLLIPOP_MR1 on, the overload that takes an activity is used; below that,
                // the older boolean-result overload is used. Each has its own callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    AccountManager.get(activityReference.get()).removeAccount(
                        account,
                        activityReference.get(),
                        RemoveAccountCallback(it), null
                    )

                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    AccountManager.get(activityReference.get()).removeAccount(
                        account,
                        RemoveAccountLegacyCallback(it)
                        , null
                    )
                }
            } catch (e: OperationCanceledException) {
                // Each known failure is logged and resumed as a plain Exception whose message
                // names the caught type.
                e.printStackTrace()
                it.resumeWithException(Exception("OperationCanceledException"))
            } catch (e: IOException) {
                e.printStackTrace()
                it.resumeWithException(Exception("IOException"))
            } catch (e: AuthenticatorException) {
                e.printStackTrace()
                it.resumeWithException(Exception("AuthenticatorException"))
            }
        }
    }

    /**
     * Prefers AccountManager.KEY_AUTHTOKEN whenever that key is present, even if its value is
     * null. For example, a bundle with KEY_AUTHTOKEN set to null and key_token_extra set to "abc"
     * returns "", not "abc".
     */
    override suspend fun getAccountToken(account: Account): String {
        var token: String = ""
        val resultBundle = getToken(account)
        val tokenKey: String = if (resultBundle.containsKey(AccountManager.KEY_AUTHTOKEN)) {
            AccountManager.KEY_AUTHTOKEN
        } else {
            "key_token_extra"
        }
        token = resultBundle.getString(tokenKey) ?: token

        return token
    }

    /**
     * Requests a full-access token with an empty options bundle and suspends until
     * GetTokenCallback resumes with the result.
     */
    private suspend fun getToken(
        account: Account
    ) = suspendCoroutine<Bundle> {
        try {
            accountManager.getAuthToken(
                account,
                "token_type_full_access",
                Bundle(),
                activityReference.get(),
                GetTokenCallback(it),
                null
            )
        } catch (e: OperationCanceledException) {
            // Failures are logged and resumed as plain Exceptions; the final catch-all reuses the
            // AuthenticatorException message.
            e.printStackTrace()
            it.resumeWithException(Exception("OperationCanceledException"))
        } catch (e: IOException) {
            e.printStackTrace()
            it.resumeWithException(Exception("IOException"))
        } catch (e: AuthenticatorException) {
            e.printStackTrace()
            it.resumeWithException(Exception("AuthenticatorException"))
        } catch (e: Exception) {
            e.printStackTrace()
            it.resumeWithException(Exception("AuthenticatorException"))
        }
    }


}
