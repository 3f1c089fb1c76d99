/*
 * Provides an ItemLocal by passing a LocalCreator to DataSourceModule.provideItemLocal. get
 * resolves the creator from lcProvider each time, and proxyProvideItemLocal uses a creator
 * supplied by the caller, and both reject a null result.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideItemLocalFactory implements Factory<ItemLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> lcProvider;

  public DataSourceModule_ProvideItemLocalFactory(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    this.module = module;
    this.lcProvider = lcProvider;
  }

  @Override
  public ItemLocal get() {
    // A null ItemLocal from the module triggers a NullPointerException carrying this message
    // instead of being returned.
    return Preconditions.checkNotNull(module.provideItemLocal(lcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideItemLocalFactory create(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    return new DataSourceModule_ProvideItemLocalFactory(module, lcProvider);
  }

  /**
   * This does the same delegation as get, without the provider lookup.
   */
  public static ItemLocal proxyProvideItemLocal(DataSourceModule instance, LocalCreator lc) {
    return Preconditions.checkNotNull(instance.provideItemLocal(lc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
