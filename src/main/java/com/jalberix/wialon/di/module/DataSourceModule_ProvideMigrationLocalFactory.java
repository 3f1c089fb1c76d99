/*
 * Produces a MigrationLocal by fetching a LocalCreator from the stored provider and handing it to
 * DataSourceModule.provideMigrationLocal, then checking the result for null. The static proxy
 * repeats that call and check for callers that already have both the module and a LocalCreator in
 * hand.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.migration.MigrationLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideMigrationLocalFactory implements Factory<MigrationLocal> {
  private final DataSourceModule module;

  /**
   * Read inside get() only, so building this factory does not require a LocalCreator yet.
   */
  private final Provider<LocalCreator> lcProvider;

  public DataSourceModule_ProvideMigrationLocalFactory(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    this.module = module;
    this.lcProvider = lcProvider;
  }

  @Override
  public MigrationLocal get() {
    // Steps run in order: LocalCreator lookup, module call, then the null check, which throws
    // NullPointerException on a null result.
    return
        Preconditions.checkNotNull(module.provideMigrationLocal(lcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideMigrationLocalFactory create(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    return new DataSourceModule_ProvideMigrationLocalFactory(module, lcProvider);
  }

  /** Proxies {@link DataSourceModule#provideMigrationLocal(LocalCreator)}. */
  public static MigrationLocal proxyProvideMigrationLocal(DataSourceModule instance,
      LocalCreator lc) {
    return Preconditions.checkNotNull(instance.provideMigrationLocal(lc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
