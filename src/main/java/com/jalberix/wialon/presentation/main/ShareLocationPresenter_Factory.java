/*
 * Pairs a CreateLocatorToken and an AnalyticsPostEvent, each taken from its provider at the moment
 * get() is called, in a new ShareLocationPresenter every time.
 */
package com.jalberix.wialon.presentation.main;

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.CreateLocatorToken;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareLocationPresenter_Factory implements Factory<ShareLocationPresenter> {
  /**
   * Although it is named for a token creator, its type is CreateLocatorToken, and it supplies the
   * presenter's first argument.
   */
  private final Provider<CreateLocatorToken> locatorTokenCreatorProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  public ShareLocationPresenter_Factory(
      Provider<CreateLocatorToken> locatorTokenCreatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    this.locatorTokenCreatorProvider = locatorTokenCreatorProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
  }

  @Override
  public ShareLocationPresenter get() {
    // The locator-token dependency is fetched before the analytics one, matching the constructor's
    // order. If the first lookup throws, the second is never made.
    return new ShareLocationPresenter(locatorTokenCreatorProvider.get(),
        analyticsPostEventProvider.get());
  }

  public static ShareLocationPresenter_Factory create(
      Provider<CreateLocatorToken> locatorTokenCreatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    return new ShareLocationPresenter_Factory(locatorTokenCreatorProvider, analyticsPostEventProvider);
  }
}
