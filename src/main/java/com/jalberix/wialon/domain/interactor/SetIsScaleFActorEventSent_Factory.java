/*
 * Supplies SetIsScaleFActorEventSent objects through Dagger's Factory interface from an
 * AppSettingsRepository provider, which is stored at construction and asked for a repository only
 * when get() runs.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetIsScaleFActorEventSent_Factory implements Factory<SetIsScaleFActorEventSent> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public SetIsScaleFActorEventSent_Factory(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public SetIsScaleFActorEventSent get() {
    // Builds a separate SetIsScaleFActorEventSent on each call; this factory keeps no instance of
    // its own.
    return new SetIsScaleFActorEventSent(appSettingsRepositoryProvider.get());
  }

  public static SetIsScaleFActorEventSent_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new SetIsScaleFActorEventSent_Factory(appSettingsRepositoryProvider);
  }
}
