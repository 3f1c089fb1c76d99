/*
 * Supplies GetUnitInfoTab objects through Dagger's Factory interface, keeping a SessionRepository
 * provider and resolving it only inside get(), once per new GetUnitInfoTab.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUnitInfoTab_Factory implements Factory<GetUnitInfoTab> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetUnitInfoTab_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetUnitInfoTab get() {
    // Returns a new instance on each call; any sharing of the repository depends on the provider.
    return new GetUnitInfoTab(sessionRepositoryProvider.get());
  }

  public static GetUnitInfoTab_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetUnitInfoTab_Factory(sessionRepositoryProvider);
  }
}
