/*
 * Supplies PostInitialization objects through Dagger's Factory interface, combining three
 * providers for SessionRepository, BatchRepository and AnalyticsRepository. The constructor and
 * create() merely keep them, so no repository is obtained until get(), which resolves all three
 * and builds a new PostInitialization each time.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.BatchRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostInitialization_Factory implements Factory<PostInitialization> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public PostInitialization_Factory(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public PostInitialization get() {
    // Providers are queried left to right (session, batch, then analytics), matching the
    // PostInitialization constructor's parameter order.
    return new PostInitialization(sessionRepositoryProvider.get(), batchRepositoryProvider.get(), analyticsRepositoryProvider.get());
  }

  public static PostInitialization_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    // Forwards the providers in declaration order; callers must pass them in that same order.
    return new PostInitialization_Factory(sessionRepositoryProvider, batchRepositoryProvider, analyticsRepositoryProvider);
  }
}
