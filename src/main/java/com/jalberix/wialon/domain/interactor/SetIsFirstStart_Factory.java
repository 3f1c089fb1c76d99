/*
 * Supplies SetIsFirstStart objects through Dagger's Factory interface with an
 * AppSettingsRepository provider, kept unresolved until get() requests a repository for a new
 * SetIsFirstStart.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetIsFirstStart_Factory implements Factory<SetIsFirstStart> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public SetIsFirstStart_Factory(Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public SetIsFirstStart get() {
    return new SetIsFirstStart(appSettingsRepositoryProvider.get());
  }

  public static SetIsFirstStart_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    // Same effect as the public constructor; the provider is stored, not called.
    return new SetIsFirstStart_Factory(appSettingsRepositoryProvider);
  }
}
