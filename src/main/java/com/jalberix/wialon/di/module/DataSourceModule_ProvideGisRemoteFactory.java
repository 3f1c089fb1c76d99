/*
 * Produces a GisRemote by giving a RemoteCreator to DataSourceModule.provideGisRemote. get takes
 * the creator from rcProvider, and proxyProvideGisRemote accepts one from the caller and applies
 * the same null rule.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.gis.GisRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideGisRemoteFactory implements Factory<GisRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> rcProvider;

  public DataSourceModule_ProvideGisRemoteFactory(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    this.module = module;
    this.rcProvider = rcProvider;
  }

  @Override
  public GisRemote get() {
    // No instance is cached. A null GisRemote from the module is turned into a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideGisRemote(rcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideGisRemoteFactory create(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    return new DataSourceModule_ProvideGisRemoteFactory(module, rcProvider);
  }

  /**
   * This bypasses providers entirely, so rc is passed to the module exactly as received.
   */
  public static GisRemote proxyProvideGisRemote(DataSourceModule instance, RemoteCreator rc) {
    return Preconditions.checkNotNull(instance.provideGisRemote(rc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
