/*
 * Turns a RemoteCreator into a GeoFenceRemote by calling DataSourceModule.provideGeoFenceRemote.
 * Through create and get the creator comes from rcProvider, and through proxyProvideGeoFenceRemote
 * it is passed in. Either way a null result is refused.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideGeoFenceRemoteFactory implements Factory<GeoFenceRemote> {
  private final DataSourceModule module;

  /**
   * This is read on every get, not at construction.
   */
  private final Provider<RemoteCreator> rcProvider;

  public DataSourceModule_ProvideGeoFenceRemoteFactory(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    this.module = module;
    this.rcProvider = rcProvider;
  }

  @Override
  public GeoFenceRemote get() {
    // Each call resolves the creator and invokes the module again. A null GeoFenceRemote ends in a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideGeoFenceRemote(rcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideGeoFenceRemoteFactory create(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    return new DataSourceModule_ProvideGeoFenceRemoteFactory(module, rcProvider);
  }

  public static GeoFenceRemote proxyProvideGeoFenceRemote(DataSourceModule instance,
      RemoteCreator rc) {
    return Preconditions.checkNotNull(instance.provideGeoFenceRemote(rc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
