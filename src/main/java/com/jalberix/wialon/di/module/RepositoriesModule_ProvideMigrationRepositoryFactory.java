/*
 * Builds a MigrationRepository from a MigrationLocal and a NotificationLocal. Both are resolved
 * from stored Providers and passed to RepositoriesModule.provideMigrationRepository. get() does
 * this on every call, and the static proxy method accepts the two instances directly. Neither path
 * accepts a null module result; each throws a NullPointerException instead.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.migration.MigrationLocal;
import com.jalberix.wialon.data.repository.notification.NotificationLocal;
import com.jalberix.wialon.domain.repository.MigrationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideMigrationRepositoryFactory implements Factory<MigrationRepository> {
  private final RepositoriesModule module;

  private final Provider<MigrationLocal> migrationLocalProvider;

  /**
   * NotificationLocal is the same type the notification repository factory consumes; here it goes
   * into the migration repository.
   */
  private final Provider<NotificationLocal> notificationLocalProvider;

  public RepositoriesModule_ProvideMigrationRepositoryFactory(
      RepositoriesModule module,
      Provider<MigrationLocal> migrationLocalProvider,
      Provider<NotificationLocal> notificationLocalProvider) {
    this.module = module;
    this.migrationLocalProvider = migrationLocalProvider;
    this.notificationLocalProvider = notificationLocalProvider;
  }

  /**
   * Migration local is resolved before notification local, matching the module's parameter order;
   * if either Provider throws, the module is not called.
   */
  @Override
  public MigrationRepository get() {
    return Preconditions.checkNotNull(
        module.provideMigrationRepository(migrationLocalProvider.get(), notificationLocalProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoriesModule_ProvideMigrationRepositoryFactory create(
      RepositoriesModule module,
      Provider<MigrationLocal> migrationLocalProvider,
      Provider<NotificationLocal> notificationLocalProvider) {
    return new RepositoriesModule_ProvideMigrationRepositoryFactory(module, migrationLocalProvider, notificationLocalProvider);
  }

  /**
   * Callers that already hold both instances can use this without a factory; it adds only the null
   * check.
   */
  public static MigrationRepository proxyProvideMigrationRepository(
      RepositoriesModule instance,
      MigrationLocal migrationLocal,
      NotificationLocal notificationLocal) {
    return Preconditions.checkNotNull(
        instance.provideMigrationRepository(migrationLocal, notificationLocal),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
