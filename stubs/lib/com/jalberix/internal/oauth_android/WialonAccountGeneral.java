// Stand-in for the maker's Wialon sign-in library (com.jalberix.internal.oauth_android), not served by any registry:
// keeps the app's active account per account type, as the library shares it between the maker's apps.
package com.jalberix.internal.oauth_android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

public final class WialonAccountGeneral {

    public interface ResultCallback {
        void onResult(boolean success);
    }

    private static final String KEY_NAME = "active_account_name";

    private WialonAccountGeneral() {
    }

    private static SharedPreferences prefs(Context context, String accountType) {
        return context.getSharedPreferences("wialon_active_account_" + accountType, Context.MODE_PRIVATE);
    }

    public static Account getAppActiveAccount(Context context, String accountType) {
        if (context == null) return null;
        String name = prefs(context, accountType).getString(KEY_NAME, null);
        if (name == null) return null;
        for (Account account : AccountManager.get(context).getAccountsByType(accountType)) {
            if (account.name.equals(name)) return account;
        }
        return null;
    }

    public static void addAppActiveAccount(Context context, Account account, String accountType, ResultCallback callback) {
        boolean done = context != null && prefs(context, accountType).edit().putString(KEY_NAME, account.name).commit();
        if (callback != null) callback.onResult(done);
    }

    public static void removeAppActiveAccount(Context context, String accountType, ResultCallback callback) {
        boolean done = context != null && prefs(context, accountType).edit().remove(KEY_NAME).commit();
        if (callback != null) callback.onResult(done);
    }
}
