/*
 * Builds the account-backed AccountLocal for a given Activity by reading the account type from
 * resources.
 */
package com.jalberix.wialon.local.di

import android.app.Activity

import com.jalberix.wialon.data.repository.account.AccountLocal
import com.jalberix.wialon.local.R
import com.jalberix.wialon.local.account.AccountService

class AccountCreator(val activity: Activity) {

    fun makeAccountLocal(): AccountLocal {
        // The same resource string is passed to AccountService as its auth token type.
        val authTokenType = activity.getString(R.string.wialon_account_type)
        return AccountService(activity, authTokenType)
    }

}
