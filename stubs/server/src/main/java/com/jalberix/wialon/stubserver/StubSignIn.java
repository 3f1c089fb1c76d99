// Stand-in for the Wialon sign-in service (the account authenticator app that gives the app its token and the account's
// server URL): adds an account of the app's account type holding a token the stand-in server issues.
package com.jalberix.wialon.stubserver;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

public final class StubSignIn {

    private StubSignIn() {
    }

    public static Account addAccount(Context context, String accountType, String name, String token, String baseUrl) {
        AccountManager accountManager = AccountManager.get(context);
        Account account = new Account(name, accountType);
        Bundle userData = new Bundle();
        userData.putString("key_base_url_extra", baseUrl);
        accountManager.addAccountExplicitly(account, null, userData);
        accountManager.setAuthToken(account, "token_type_full_access", token);
        return account;
    }
}
