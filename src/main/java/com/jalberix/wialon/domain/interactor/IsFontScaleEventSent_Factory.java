/*
 * Supplies IsFontScaleEventSent objects through Dagger's Factory interface using an
 * AppSettingsRepository provider, which the constructor keeps as is so that lookup happens lazily
 * inside get().
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsFontScaleEventSent_Factory implements Factory<IsFontScaleEventSent> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public IsFontScaleEventSent_Factory(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public IsFontScaleEventSent get() {
    // Each call builds a separate IsFontScaleEventSent; nothing is cached between calls.
    return new IsFontScaleEventSent(appSettingsRepositoryProvider.get());
  }

  public static IsFontScaleEventSent_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new IsFontScaleEventSent_Factory(appSettingsRepositoryProvider);
  }
}
