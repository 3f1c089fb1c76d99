/*
 * Gives out a HistoryRemote built by DataSourceModule.provideHistoryRemote from a RemoteCreator.
 * The creator comes from rcProvider when get is used, or straight from the caller through
 * proxyProvideHistoryRemote.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.history.HistoryRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideHistoryRemoteFactory implements Factory<HistoryRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> rcProvider;

  public DataSourceModule_ProvideHistoryRemoteFactory(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    this.module = module;
    this.rcProvider = rcProvider;
  }

  @Override
  public HistoryRemote get() {
    // This is evaluated again on each call, creator first and then module. If the module returns
    // null, a NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(module.provideHistoryRemote(rcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This only wraps the constructor, storing both references for later get calls.
   */
  public static DataSourceModule_ProvideHistoryRemoteFactory create(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    return new DataSourceModule_ProvideHistoryRemoteFactory(module, rcProvider);
  }

  public static HistoryRemote proxyProvideHistoryRemote(DataSourceModule instance,
      RemoteCreator rc) {
    return Preconditions.checkNotNull(instance.provideHistoryRemote(rc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
