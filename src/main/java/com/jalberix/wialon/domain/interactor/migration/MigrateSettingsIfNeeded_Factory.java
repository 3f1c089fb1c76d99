/*
 * Builds MigrateSettingsIfNeeded objects for Dagger from three providers: the migration, settings
 * and app settings repositories. None is read when the factory is made. get() asks each provider
 * in turn and hands the three results to the constructor in that order.
 */
package com.jalberix.wialon.domain.interactor.migration;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;
import com.jalberix.wialon.domain.repository.MigrationRepository;
import com.jalberix.wialon.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MigrateSettingsIfNeeded_Factory implements Factory<MigrateSettingsIfNeeded> {
  private final Provider<MigrationRepository> migrationRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public MigrateSettingsIfNeeded_Factory(
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.migrationRepositoryProvider = migrationRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public MigrateSettingsIfNeeded get() {
    // Java evaluates the arguments left to right: migration, then settings, then app settings. If
    // one provider throws, the later ones are not asked and no object is made.
    return new MigrateSettingsIfNeeded(
        migrationRepositoryProvider.get(),
        settingsRepositoryProvider.get(),
        appSettingsRepositoryProvider.get());
  }

  /**
   * Wraps the three providers in a new factory, in the same parameter order as the constructor.
   * The three types all differ, so swapped arguments fail to compile rather than wiring the wrong
   * repository.
   */
  public static MigrateSettingsIfNeeded_Factory create(
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new MigrateSettingsIfNeeded_Factory(
        migrationRepositoryProvider, settingsRepositoryProvider, appSettingsRepositoryProvider);
  }
}
