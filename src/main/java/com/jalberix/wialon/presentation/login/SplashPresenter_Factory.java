/*
 * Builds SplashPresenter objects from thirteen providers: account listing, active account and
 * token lookup, session checks, post-initialization, first-start and migration checks, login,
 * logout, navigation, IsFontScaleEventSent, SetIsScaleFActorEventSent and analytics. Construction
 * only stores the providers. Each call to get resolves all thirteen at once and passes the results
 * to a new presenter, so every dependency is obtained before the presenter exists. The static
 * create method mirrors the constructor and yields a new factory each time.
 */
package com.jalberix.wialon.presentation.login;

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.IsFirstStart;
import com.jalberix.wialon.domain.interactor.IsFontScaleEventSent;
import com.jalberix.wialon.domain.interactor.PostInitialization;
import com.jalberix.wialon.domain.interactor.SetIsScaleFActorEventSent;
import com.jalberix.wialon.domain.interactor.auth.CheckSession;
import com.jalberix.wialon.domain.interactor.auth.GetAccountToken;
import com.jalberix.wialon.domain.interactor.auth.GetAccounts;
import com.jalberix.wialon.domain.interactor.auth.GetActiveAccount;
import com.jalberix.wialon.domain.interactor.auth.Login;
import com.jalberix.wialon.domain.interactor.auth.Logout;
import com.jalberix.wialon.domain.interactor.migration.IsMigrationNeeded;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  /**
   * The thirteen final provider fields are set once by the constructor and read only in get. Their
   * declaration order matches the argument order get uses.
   */
  private final Provider<GetAccounts> getAccountsProvider;

  private final Provider<GetActiveAccount> getActiveAccountProvider;

  private final Provider<GetAccountToken> getAccountTokenProvider;

  private final Provider<CheckSession> checkSessionProvider;

  private final Provider<PostInitialization> postInitializationProvider;

  private final Provider<IsFirstStart> isFirstStartProvider;

  private final Provider<Login> loginProvider;

  private final Provider<Logout> logoutProvider;

  private final Provider<IsMigrationNeeded> isMigrationNeededProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<IsFontScaleEventSent> isFontScaleEventSentProvider;

  private final Provider<SetIsScaleFActorEventSent> setScaleFactorEventSentProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  /**
   * Assigns each provider unchanged. All thirteen parameter types differ, so passing a provider in
   * the wrong position fails to compile. Null providers are accepted, though, and fail only when
   * get calls them.
   */
  public SplashPresenter_Factory(Provider<GetAccounts> getAccountsProvider,
      Provider<GetActiveAccount> getActiveAccountProvider,
      Provider<GetAccountToken> getAccountTokenProvider,
      Provider<CheckSession> checkSessionProvider,
      Provider<PostInitialization> postInitializationProvider,
      Provider<IsFirstStart> isFirstStartProvider, Provider<Login> loginProvider,
      Provider<Logout> logoutProvider, Provider<IsMigrationNeeded> isMigrationNeededProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<IsFontScaleEventSent> isFontScaleEventSentProvider,
      Provider<SetIsScaleFActorEventSent> setScaleFactorEventSentProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    this.getAccountsProvider = getAccountsProvider;
    this.getActiveAccountProvider = getActiveAccountProvider;
    this.getAccountTokenProvider = getAccountTokenProvider;
    this.checkSessionProvider = checkSessionProvider;
    this.postInitializationProvider = postInitializationProvider;
    this.isFirstStartProvider = isFirstStartProvider;
    this.loginProvider = loginProvider;
    this.logoutProvider = logoutProvider;
    this.isMigrationNeededProvider = isMigrationNeededProvider;
    this.navigatorProvider = navigatorProvider;
    this.isFontScaleEventSentProvider = isFontScaleEventSentProvider;
    this.setScaleFactorEventSentProvider = setScaleFactorEventSentProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
  }

  /**
   * Calls the providers left to right, from GetAccounts through AnalyticsPostEvent. A provider
   * that throws aborts get before the SplashPresenter constructor runs, and any values already
   * fetched are dropped. For example, if the ninth provider, IsMigrationNeeded, throws, eight
   * values have been fetched and no presenter is created.
   */
  @Override
  public SplashPresenter get() {
    return new SplashPresenter(getAccountsProvider.get(), getActiveAccountProvider.get(), getAccountTokenProvider.get(), checkSessionProvider.get(), postInitializationProvider.get(), isFirstStartProvider.get(), loginProvider.get(), logoutProvider.get(), isMigrationNeededProvider.get(), navigatorProvider.get(), isFontScaleEventSentProvider.get(), setScaleFactorEventSentProvider.get(), analyticsPostEventProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same thirteen providers in the same order.
   * It adds no caching, so two calls give two independent factories.
   */
  public static SplashPresenter_Factory create(Provider<GetAccounts> getAccountsProvider,
      Provider<GetActiveAccount> getActiveAccountProvider,
      Provider<GetAccountToken> getAccountTokenProvider,
      Provider<CheckSession> checkSessionProvider,
      Provider<PostInitialization> postInitializationProvider,
      Provider<IsFirstStart> isFirstStartProvider, Provider<Login> loginProvider,
      Provider<Logout> logoutProvider, Provider<IsMigrationNeeded> isMigrationNeededProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<IsFontScaleEventSent> isFontScaleEventSentProvider,
      Provider<SetIsScaleFActorEventSent> setScaleFactorEventSentProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    return new SplashPresenter_Factory(getAccountsProvider, getActiveAccountProvider, getAccountTokenProvider, checkSessionProvider, postInitializationProvider, isFirstStartProvider, loginProvider, logoutProvider, isMigrationNeededProvider, navigatorProvider, isFontScaleEventSentProvider, setScaleFactorEventSentProvider, analyticsPostEventProvider);
  }
}
