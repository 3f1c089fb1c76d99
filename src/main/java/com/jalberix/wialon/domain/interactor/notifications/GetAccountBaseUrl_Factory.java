/*
 * Builds GetAccountBaseUrl instances for Dagger from a SettingsRepository provider, the same
 * repository type that MigrateSettingsIfNeeded_Factory supplies.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAccountBaseUrl_Factory implements Factory<GetAccountBaseUrl> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public GetAccountBaseUrl_Factory(Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public GetAccountBaseUrl get() {
    // Returns a fresh object per call, with the repository resolved at that moment rather than
    // when the factory was made.
    return new GetAccountBaseUrl(settingsRepositoryProvider.get());
  }

  public static GetAccountBaseUrl_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new GetAccountBaseUrl_Factory(settingsRepositoryProvider);
  }
}
