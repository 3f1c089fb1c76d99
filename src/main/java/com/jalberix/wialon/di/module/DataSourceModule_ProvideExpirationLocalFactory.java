/*
 * Creates the ExpirationLocal source from a LocalCreator via
 * DataSourceModule.provideExpirationLocal. The factory form reads the creator from lcProvider
 * inside get, while the static proxyProvideExpirationLocal form takes it ready-made.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.expiration.ExpirationLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideExpirationLocalFactory implements Factory<ExpirationLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> lcProvider;

  public DataSourceModule_ProvideExpirationLocalFactory(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    this.module = module;
    this.lcProvider = lcProvider;
  }

  @Override
  public ExpirationLocal get() {
    // lcProvider.get() and the module method run on each request. If provideExpirationLocal
    // returns null, the check throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(module.provideExpirationLocal(lcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideExpirationLocalFactory create(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    return new DataSourceModule_ProvideExpirationLocalFactory(module, lcProvider);
  }

  /**
   * The same null rule as get applies here.
   */
  public static ExpirationLocal proxyProvideExpirationLocal(DataSourceModule instance,
      LocalCreator lc) {
    return Preconditions.checkNotNull(instance.provideExpirationLocal(lc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
