/*
 * Contract for the device account store that AccountDataRepository wraps; it works on platform
 * Account objects, except addAccount, which returns the data AppAccount model or null.
 */
package com.jalberix.wialon.data.repository.account

import android.accounts.Account

import com.jalberix.wialon.data.model.AppAccount

interface AccountLocal {

    fun getAppAccounts(): List<Account>

    suspend fun addAccount(user: String?): AppAccount?

    suspend fun getAccountToken(account: Account): String?

    fun getAccountServerUrl(account: Account): String?

    fun getActiveAccount(): Account?

    suspend fun setActiveAccount(account: Account)

    suspend fun removeActiveAccount()

    suspend fun removeAccount(account: Account)

    fun logoutFromAccount(account: Account)
}
