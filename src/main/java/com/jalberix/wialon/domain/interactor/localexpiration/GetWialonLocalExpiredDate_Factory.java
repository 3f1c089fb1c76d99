/*
 * Supplies GetWialonLocalExpiredDate instances to Dagger from a single SessionRepository provider,
 * which is stored as given and first queried when get() runs.
 */
package com.jalberix.wialon.domain.interactor.localexpiration;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetWialonLocalExpiredDate_Factory implements Factory<GetWialonLocalExpiredDate> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetWialonLocalExpiredDate_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetWialonLocalExpiredDate get() {
    // A new object comes back on every call, so callers cannot rely on two get() results being the
    // same object.
    return new GetWialonLocalExpiredDate(sessionRepositoryProvider.get());
  }

  public static GetWialonLocalExpiredDate_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetWialonLocalExpiredDate_Factory(sessionRepositoryProvider);
  }
}
