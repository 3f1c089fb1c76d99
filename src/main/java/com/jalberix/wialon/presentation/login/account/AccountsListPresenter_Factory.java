/*
 * Builds AccountsListPresenter instances for Dagger from thirteen providers covering account
 * listing, adding, removal, login, logout, token lookup, active-account selection, first-start and
 * local-expiration checks, navigation and analytics. The constructor or the static create() only
 * stores the providers. Nothing is resolved until get() runs. At that point get() asks every
 * provider for its current value and passes the values, in a fixed order, to a new presenter.
 */
package com.jalberix.wialon.presentation.login.account;

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.IsFirstStart;
import com.jalberix.wialon.domain.interactor.PostInitialization;
import com.jalberix.wialon.domain.interactor.auth.AddAccount;
import com.jalberix.wialon.domain.interactor.auth.GetAccountToken;
import com.jalberix.wialon.domain.interactor.auth.GetAccounts;
import com.jalberix.wialon.domain.interactor.auth.GetActiveAccount;
import com.jalberix.wialon.domain.interactor.auth.Login;
import com.jalberix.wialon.domain.interactor.auth.Logout;
import com.jalberix.wialon.domain.interactor.auth.RemoveAccount;
import com.jalberix.wialon.domain.interactor.auth.SetActiveAccount;
import com.jalberix.wialon.domain.interactor.localexpiration.GetLocalExpirationInfo;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Lets a component obtain an AccountsListPresenter without knowing its thirteen dependencies. Each
 * field holds one Provider that is written once here and read only in get().
 */
public final class AccountsListPresenter_Factory implements Factory<AccountsListPresenter> {
  /**
   * Holding Providers instead of their values delays every lookup until get(). This one supplies
   * the presenter's first constructor argument.
   */
  private final Provider<PostInitialization> postInitializationProvider;

  private final Provider<GetAccounts> getAccountsProvider;

  private final Provider<AddAccount> addAccountProvider;

  private final Provider<Login> loginProvider;

  private final Provider<GetActiveAccount> getActiveAccountProvider;

  private final Provider<RemoveAccount> removeAccountProvider;

  private final Provider<GetAccountToken> getAccountTokenProvider;

  private final Provider<SetActiveAccount> setActiveAccountProvider;

  private final Provider<Logout> logoutProvider;

  private final Provider<IsFirstStart> isFirstStartProvider;

  /**
   * It is named navigatorProvider but typed AppNavigator, and it feeds the eleventh argument of
   * the presenter.
   */
  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<GetLocalExpirationInfo> getLocalExpirationInfoProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  /**
   * No null check is made, so a null Provider is stored as-is. It fails with a
   * NullPointerException only when get() dereferences it.
   */
  public AccountsListPresenter_Factory(Provider<PostInitialization> postInitializationProvider,
      Provider<GetAccounts> getAccountsProvider, Provider<AddAccount> addAccountProvider,
      Provider<Login> loginProvider, Provider<GetActiveAccount> getActiveAccountProvider,
      Provider<RemoveAccount> removeAccountProvider,
      Provider<GetAccountToken> getAccountTokenProvider,
      Provider<SetActiveAccount> setActiveAccountProvider, Provider<Logout> logoutProvider,
      Provider<IsFirstStart> isFirstStartProvider, Provider<AppNavigator> navigatorProvider,
      Provider<GetLocalExpirationInfo> getLocalExpirationInfoProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    this.postInitializationProvider = postInitializationProvider;
    this.getAccountsProvider = getAccountsProvider;
    this.addAccountProvider = addAccountProvider;
    this.loginProvider = loginProvider;
    this.getActiveAccountProvider = getActiveAccountProvider;
    this.removeAccountProvider = removeAccountProvider;
    this.getAccountTokenProvider = getAccountTokenProvider;
    this.setActiveAccountProvider = setActiveAccountProvider;
    this.logoutProvider = logoutProvider;
    this.isFirstStartProvider = isFirstStartProvider;
    this.navigatorProvider = navigatorProvider;
    this.getLocalExpirationInfoProvider = getLocalExpirationInfoProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
  }

  @Override
  public AccountsListPresenter get() {
    // Java evaluates arguments left to right, so the thirteen lookups run in field order. If the
    // fifth one, getActiveAccountProvider, throws, the remaining eight are never asked and no
    // presenter is built. A new presenter is made on every call.
    return new AccountsListPresenter(postInitializationProvider.get(), getAccountsProvider.get(),
        addAccountProvider.get(), loginProvider.get(), getActiveAccountProvider.get(),
        removeAccountProvider.get(), getAccountTokenProvider.get(), setActiveAccountProvider.get(),
        logoutProvider.get(), isFirstStartProvider.get(), navigatorProvider.get(),
        getLocalExpirationInfoProvider.get(), analyticsPostEventProvider.get());
  }

  /**
   * Forwards its thirteen providers unchanged and in the same order to the constructor. Every
   * parameter has a distinct Provider type, so a misordered call fails to compile instead of
   * wiring the wrong dependency.
   */
  public static AccountsListPresenter_Factory create(
      Provider<PostInitialization> postInitializationProvider,
      Provider<GetAccounts> getAccountsProvider, Provider<AddAccount> addAccountProvider,
      Provider<Login> loginProvider, Provider<GetActiveAccount> getActiveAccountProvider,
      Provider<RemoveAccount> removeAccountProvider,
      Provider<GetAccountToken> getAccountTokenProvider,
      Provider<SetActiveAccount> setActiveAccountProvider, Provider<Logout> logoutProvider,
      Provider<IsFirstStart> isFirstStartProvider, Provider<AppNavigator> navigatorProvider,
      Provider<GetLocalExpirationInfo> getLocalExpirationInfoProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    return new AccountsListPresenter_Factory(postInitializationProvider, getAccountsProvider,
        addAccountProvider, loginProvider, getActiveAccountProvider, removeAccountProvider,
        getAccountTokenProvider, setActiveAccountProvider, logoutProvider, isFirstStartProvider,
        navigatorProvider, getLocalExpirationInfoProvider, analyticsPostEventProvider);
  }
}
