/*
 * Creates CanChangeServer for Dagger by passing it the SettingsRepository resolved from the stored
 * provider.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CanChangeServer_Factory implements Factory<CanChangeServer> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public CanChangeServer_Factory(Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public CanChangeServer get() {
    // A new CanChangeServer is built on every call, with the provider queried again each time for
    // its repository.
    return new CanChangeServer(settingsRepositoryProvider.get());
  }

  public static CanChangeServer_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new CanChangeServer_Factory(settingsRepositoryProvider);
  }
}
