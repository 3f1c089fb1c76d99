/*
 * Builds a BatchRemote from a RemoteCreator: get pulls the creator from rcProvider and hands it to
 * DataSourceModule.provideBatchRemote. proxyProvideBatchRemote does the same with a creator passed
 * in directly.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideBatchRemoteFactory implements Factory<BatchRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> rcProvider;

  public DataSourceModule_ProvideBatchRemoteFactory(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    this.module = module;
    this.rcProvider = rcProvider;
  }

  @Override
  public BatchRemote get() {
    // rcProvider.get() runs before the module method. If provideBatchRemote returns null, the
    // check throws a NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideBatchRemote(rcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This only stores the two references, and nothing is resolved until get is called.
   */
  public static DataSourceModule_ProvideBatchRemoteFactory create(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    return new DataSourceModule_ProvideBatchRemoteFactory(module, rcProvider);
  }

  public static BatchRemote proxyProvideBatchRemote(DataSourceModule instance,
      RemoteCreator rc) {
    return Preconditions.checkNotNull(instance.provideBatchRemote(rc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
