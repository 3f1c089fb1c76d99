/*
 * Supplies the GeoFenceLocal cache from a LocalCreator through
 * DataSourceModule.provideGeoFencesCache. Callers may build the factory via create and call get,
 * which fetches the creator from lcProvider, or call proxyProvideGeoFencesCache with a creator
 * directly.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideGeoFencesCacheFactory implements Factory<GeoFenceLocal> {
  private final DataSourceModule module;

  /**
   * This is consulted only inside get, never in the constructor.
   */
  private final Provider<LocalCreator> lcProvider;

  public DataSourceModule_ProvideGeoFencesCacheFactory(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    this.module = module;
    this.lcProvider = lcProvider;
  }

  @Override
  public GeoFenceLocal get() {
    // The creator is fetched and the module called on every request. A null GeoFenceLocal throws a
    // NullPointerException here.
    return Preconditions.checkNotNull(module.provideGeoFencesCache(lcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideGeoFencesCacheFactory create(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    return new DataSourceModule_ProvideGeoFencesCacheFactory(module, lcProvider);
  }

  public static GeoFenceLocal proxyProvideGeoFencesCache(DataSourceModule instance,
      LocalCreator lc) {
    return Preconditions.checkNotNull(instance.provideGeoFencesCache(lc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
