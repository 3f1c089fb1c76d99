/*
 * Supplies IsFirstStart objects through Dagger's Factory interface, holding an
 * AppSettingsRepository provider and asking it for a repository each time get() creates a new
 * IsFirstStart.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsFirstStart_Factory implements Factory<IsFirstStart> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public IsFirstStart_Factory(Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public IsFirstStart get() {
    return new IsFirstStart(appSettingsRepositoryProvider.get());
  }

  public static IsFirstStart_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    // Equivalent to calling the constructor directly; the provider is not resolved here.
    return new IsFirstStart_Factory(appSettingsRepositoryProvider);
  }
}
