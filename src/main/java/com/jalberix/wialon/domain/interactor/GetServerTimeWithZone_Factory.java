/*
 * Supplies GetServerTimeWithZone objects through Dagger's Factory interface using one
 * SessionRepository provider, which is held as given and consulted afresh on each get() call.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetServerTimeWithZone_Factory implements Factory<GetServerTimeWithZone> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetServerTimeWithZone_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetServerTimeWithZone get() {
    return new GetServerTimeWithZone(sessionRepositoryProvider.get());
  }

  public static GetServerTimeWithZone_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    // Static entry point equivalent to the public constructor; it adds no validation or caching of
    // the provider.
    return new GetServerTimeWithZone_Factory(sessionRepositoryProvider);
  }
}
