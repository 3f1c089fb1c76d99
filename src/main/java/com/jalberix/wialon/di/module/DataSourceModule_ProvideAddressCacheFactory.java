/*
 * Produces the GisLocal address cache by taking a LocalCreator from lcProvider and passing it to
 * DataSourceModule.provideAddressCache. The get method resolves the creator itself, while
 * proxyProvideAddressCache takes one that the caller has already built.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.gis.GisLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideAddressCacheFactory implements Factory<GisLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> lcProvider;

  public DataSourceModule_ProvideAddressCacheFactory(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    this.module = module;
    this.lcProvider = lcProvider;
  }

  @Override
  public GisLocal get() {
    // This runs on each call. A null from provideAddressCache stops here as a NullPointerException
    // and never reaches the class that receives the value.
    return Preconditions.checkNotNull(module.provideAddressCache(lcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideAddressCacheFactory create(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    return new DataSourceModule_ProvideAddressCacheFactory(module, lcProvider);
  }

  public static GisLocal proxyProvideAddressCache(DataSourceModule instance,
      LocalCreator lc) {
    return Preconditions.checkNotNull(instance.provideAddressCache(lc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
