/*
 * Supplies GetResourceMeasure objects through Dagger's Factory interface from one
 * SessionRepository provider; construction just keeps the provider, and the repository is fetched
 * only when get() runs.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetResourceMeasure_Factory implements Factory<GetResourceMeasure> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetResourceMeasure_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetResourceMeasure get() {
    // No caching here: every call yields a distinct GetResourceMeasure instance.
    return new GetResourceMeasure(sessionRepositoryProvider.get());
  }

  public static GetResourceMeasure_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetResourceMeasure_Factory(sessionRepositoryProvider);
  }
}
