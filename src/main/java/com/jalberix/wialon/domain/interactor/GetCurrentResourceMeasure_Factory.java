/*
 * Creates GetCurrentResourceMeasure for Dagger by handing its constructor the SessionRepository
 * resolved from the stored provider.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCurrentResourceMeasure_Factory implements Factory<GetCurrentResourceMeasure> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetCurrentResourceMeasure_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetCurrentResourceMeasure get() {
    // The session repository is fetched on every call, and each call returns a new
    // GetCurrentResourceMeasure.
    return new GetCurrentResourceMeasure(sessionRepositoryProvider.get());
  }

  public static GetCurrentResourceMeasure_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetCurrentResourceMeasure_Factory(sessionRepositoryProvider);
  }
}
