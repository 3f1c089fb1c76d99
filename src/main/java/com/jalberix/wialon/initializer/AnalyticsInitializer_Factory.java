/*
 * Builds AnalyticsInitializer objects for injection, handing each one the AnalyticsRepository the
 * stored provider returns at get() time.
 */
package com.jalberix.wialon.initializer;

import com.jalberix.wialon.domain.repository.AnalyticsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsInitializer_Factory implements Factory<AnalyticsInitializer> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public AnalyticsInitializer_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public AnalyticsInitializer get() {
    // The repository is not fetched when the factory is made, so building the factory does not
    // itself request it.
    return new AnalyticsInitializer(analyticsRepositoryProvider.get());
  }

  public static AnalyticsInitializer_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new AnalyticsInitializer_Factory(analyticsRepositoryProvider);
  }
}
