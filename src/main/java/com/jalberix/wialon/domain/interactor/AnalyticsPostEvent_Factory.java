/*
 * Creates AnalyticsPostEvent instances for Dagger by calling its constructor with an
 * AnalyticsRepository taken from the stored provider.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AnalyticsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsPostEvent_Factory implements Factory<AnalyticsPostEvent> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public AnalyticsPostEvent_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public AnalyticsPostEvent get() {
    // Each call builds a new AnalyticsPostEvent. Only the repository it receives may be shared,
    // depending on what the provider returns.
    return new AnalyticsPostEvent(analyticsRepositoryProvider.get());
  }

  public static AnalyticsPostEvent_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new AnalyticsPostEvent_Factory(analyticsRepositoryProvider);
  }
}
