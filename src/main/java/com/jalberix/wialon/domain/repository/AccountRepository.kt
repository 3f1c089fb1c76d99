/*
 * Declares account operations: adding, removing and switching the active account, listing
 * accounts, fetching a token by account name, and logging out. Most calls that change accounts are
 * suspend functions.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.AppAccount

interface AccountRepository {
    /**
     * The user argument defaults to null, and the result is nullable, so callers must handle
     * getting no account back.
     */
    suspend fun addAccount(user: String? = null): AppAccount?
    suspend fun removeAccount(account: AppAccount)
    suspend fun removeActiveAccount()
    suspend fun setActiveAccount(account: AppAccount)
    fun getAppAccounts(showCurrentUser: Boolean = true): List<AppAccount>
    suspend fun getAccountTokenAndSetUrls(accountName: String): String?
    val activeAccount : AppAccount
    fun logout(account: AppAccount)
}
