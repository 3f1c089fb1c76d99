/*
 * Produces IsMigrationNeeded objects for Dagger, passing each one the MigrationRepository taken
 * from the stored provider at call time rather than at construction.
 */
package com.jalberix.wialon.domain.interactor.migration;

import com.jalberix.wialon.domain.repository.MigrationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsMigrationNeeded_Factory implements Factory<IsMigrationNeeded> {
  private final Provider<MigrationRepository> migrationRepositoryProvider;

  public IsMigrationNeeded_Factory(Provider<MigrationRepository> migrationRepositoryProvider) {
    this.migrationRepositoryProvider = migrationRepositoryProvider;
  }

  @Override
  public IsMigrationNeeded get() {
    return new IsMigrationNeeded(migrationRepositoryProvider.get());
  }

  /**
   * Returns a new factory exactly as the constructor would, with no caching, so two calls give two
   * factories that share the same provider.
   */
  public static IsMigrationNeeded_Factory create(
      Provider<MigrationRepository> migrationRepositoryProvider) {
    return new IsMigrationNeeded_Factory(migrationRepositoryProvider);
  }
}
