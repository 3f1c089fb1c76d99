/*
 * Adapts the device account store behind AccountLocal to the domain's AppAccount type, using the
 * mappers to convert in both directions. Most calls simply delegate. The non-suspending ones run
 * inside BaseRepository's withTry, and getAccountTokenAndSetUrls runs inside suspendWithTry. That
 * method is the only one with side effects: before returning the token, it rewrites the shared
 * UrlSource endpoints for the chosen account's server, so later API calls go there.
 */
package com.jalberix.wialon.data.repository.account

import android.accounts.Account

import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.mapper.toData
import com.jalberix.wialon.data.mapper.toDomain
import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.repository.AccountRepository

import javax.inject.Inject

internal class AccountDataRepository @Inject constructor(
    private val accountLocal: AccountLocal,
) : BaseRepository(), AccountRepository {

    override suspend fun removeAccount(account: AppAccount) {
        accountLocal.removeAccount(account.toData())
    }

    /**
     * With showCurrentUser false, the active account is removed by equality; if no account is
     * active, nothing is removed.
     */
    override fun getAppAccounts(showCurrentUser: Boolean): List<AppAccount> = withTry {
        val accounts = accountLocal.getAppAccounts().let { accounts ->
            if (showCurrentUser) accounts
            else {
                val activeAccount = accountLocal.getActiveAccount()
                accounts.filter { it != activeAccount }
            }
        }
        accounts.map { account: Account ->
            account.toDomain()
        }
    }

    override val activeAccount: AppAccount
        get() = withTry {
            // The !! throws when no account is active; what the caller then gets depends on
            // withTry.
            accountLocal.getActiveAccount()!!.toDomain(null)
        }

    override suspend fun setActiveAccount(account: AppAccount) {
        accountLocal.setActiveAccount(account.toData())
    }

    override suspend fun removeActiveAccount() {
        accountLocal.removeActiveAccount()
    }

    override fun logout(account: AppAccount) = withTry {
        accountLocal.logoutFromAccount(account.toData())
    }

    /**
     * Builds the domain account field by field instead of through a mapper; the !! throws if
     * AccountLocal returns null.
     */
    override suspend fun addAccount(user: String?) =
        accountLocal.addAccount(user)!!.let { account ->
            AppAccount(account.name, account.type, account.sdkUrl, account.token)
        }

    // Points the URL source at the account's server before fetching its token
    override suspend fun getAccountTokenAndSetUrls(accountName: String) = suspendWithTry {
        val appAccounts = accountLocal.getAppAccounts()
        val account = appAccounts.firstOrNull { it.name == accountName }
        val appUrl = accountLocal.getAccountServerUrl(account!!) ?: ""
        val publicGisUrl = UrlSource.host("https://api.hosting.example")
        // Exactly one branch below runs. A server equal to the public host is checked first, then
        // the internal flag, and any other server counts as external.
        val isUsualGis = appUrl == publicGisUrl
        val isInternalGis = UrlSource.isInternalGis
        val isExternalGis = !isUsualGis && !isInternalGis
        if (isUsualGis) {
            UrlSource.mainApiUrl = publicGisUrl
            UrlSource.serverAuthUrl = publicGisUrl
            UrlSource.locatorUrl = UrlSource.host("http://locator.hosting.example")
            UrlSource.gGeocodeUrl = UrlSource.host("http://geocode.maps.example") + "/gis_geocode"
        } else if (isInternalGis) {
            UrlSource.mainApiUrl = appUrl
            UrlSource.serverAuthUrl = appUrl
            UrlSource.locatorUrl = appUrl
            UrlSource.gGeocodeUrl = "$appUrl/gis_geocode"
        } else if (isExternalGis) {
            UrlSource.mainApiUrl = publicGisUrl
            UrlSource.serverAuthUrl = publicGisUrl
            // External servers keep the public API and auth hosts and use their own URL only for
            // the locator.
            UrlSource.locatorUrl = appUrl
            UrlSource.gGeocodeUrl = UrlSource.host("http://geocode.maps.example") + "/gis_geocode"
        }
        return@suspendWithTry accountLocal.getAccountToken(account)
    }
}
