/*
 * Supplies a LocationProvider for dependency injection: get() takes the current LocalCreator from
 * its provider, passes it to DataSourceModule.provideLocationProvider and refuses a null result.
 * The constructor and create only store their arguments, so no LocalCreator is needed until the
 * first get(). The static proxy does the same call and check for a caller that already holds the
 * module and a LocalCreator.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.location.LocationProvider;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideLocationProviderFactory implements Factory<LocationProvider> {
  private final DataSourceModule module;

  /**
   * Consulted on every get() call rather than once at construction.
   */
  private final javax.inject.Provider<LocalCreator> lcProvider;

  public DataSourceModule_ProvideLocationProviderFactory(DataSourceModule module,
                                                         Provider<LocalCreator> lcProvider) {
    this.module = module;
    this.lcProvider = lcProvider;
  }

  @Override
  public LocationProvider get() {
    // A null from the module surfaces here as a NullPointerException with the message below, not
    // later at the point of injection.
    return
        Preconditions.checkNotNull(module.provideLocationProvider(lcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideLocationProviderFactory create(DataSourceModule module,
                                                 Provider<LocalCreator> lcProvider) {
    return new DataSourceModule_ProvideLocationProviderFactory(module, lcProvider);
  }

  /** Proxies {@link DataSourceModule#provideLocationProvider(LocalCreator)}. */
  public static LocationProvider proxyProvideLocationProvider(DataSourceModule instance,
                                                              LocalCreator lc) {
    // Takes the LocalCreator directly, so no Provider is consulted; the null rule matches get().
    return Preconditions.checkNotNull(instance.provideLocationProvider(lc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
