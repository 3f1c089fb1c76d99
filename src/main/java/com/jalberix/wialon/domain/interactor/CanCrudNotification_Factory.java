/*
 * Creates CanCrudNotification for Dagger by giving its constructor a SettingsRepository taken from
 * the stored provider.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CanCrudNotification_Factory implements Factory<CanCrudNotification> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public CanCrudNotification_Factory(Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public CanCrudNotification get() {
    // The provider is read only here, on each call, so building the factory never resolves the
    // settings repository.
    return new CanCrudNotification(settingsRepositoryProvider.get());
  }

  public static CanCrudNotification_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new CanCrudNotification_Factory(settingsRepositoryProvider);
  }
}
