/*
 * Supplies an ItemRemote by resolving a RemoteCreator and handing it to
 * DataSourceModule.provideItemRemote. get reads the creator from rcProvider, and
 * proxyProvideItemRemote takes the creator from its caller.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideItemRemoteFactory implements Factory<ItemRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> rcProvider;

  public DataSourceModule_ProvideItemRemoteFactory(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    this.module = module;
    this.rcProvider = rcProvider;
  }

  @Override
  public ItemRemote get() {
    // Each call goes to rcProvider and then the module. A null ItemRemote throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideItemRemote(rcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideItemRemoteFactory create(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    return new DataSourceModule_ProvideItemRemoteFactory(module, rcProvider);
  }

  /**
   * This applies the same null check as get, with no provider lookup.
   */
  public static ItemRemote proxyProvideItemRemote(DataSourceModule instance,
      RemoteCreator creator) {
    return Preconditions.checkNotNull(instance.provideItemRemote(creator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
