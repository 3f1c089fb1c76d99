/*
 * Builds a GetLocalExpirationInfo on demand for Dagger. It holds a SessionRepository provider and
 * resolves it only inside get(), so nothing is looked up when the factory itself is made.
 */
package com.jalberix.wialon.domain.interactor.localexpiration;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLocalExpirationInfo_Factory implements Factory<GetLocalExpirationInfo> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetLocalExpirationInfo_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetLocalExpirationInfo get() {
    // Each call constructs a fresh instance; whether the repository behind it is shared depends on
    // the provider.
    return new GetLocalExpirationInfo(sessionRepositoryProvider.get());
  }

  public static GetLocalExpirationInfo_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetLocalExpirationInfo_Factory(sessionRepositoryProvider);
  }
}
