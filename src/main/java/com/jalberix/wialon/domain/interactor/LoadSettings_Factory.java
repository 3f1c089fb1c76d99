/*
 * Supplies LoadSettings objects through Dagger's Factory interface using one SessionRepository
 * provider, which is kept unresolved until get() is invoked.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadSettings_Factory implements Factory<LoadSettings> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public LoadSettings_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public LoadSettings get() {
    // Each invocation constructs a new LoadSettings from the provider's current result, with no
    // caching in this factory.
    return new LoadSettings(sessionRepositoryProvider.get());
  }

  public static LoadSettings_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new LoadSettings_Factory(sessionRepositoryProvider);
  }
}
