/*
 * Creates ApplyAppSettings for Dagger, injecting a SettingsRepository obtained from the stored
 * provider at the time get is called.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplyAppSettings_Factory implements Factory<ApplyAppSettings> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public ApplyAppSettings_Factory(Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public ApplyAppSettings get() {
    // Each call constructs a fresh ApplyAppSettings; whether the settings repository is shared
    // between calls depends on the provider.
    return new ApplyAppSettings(settingsRepositoryProvider.get());
  }

  public static ApplyAppSettings_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new ApplyAppSettings_Factory(settingsRepositoryProvider);
  }
}
