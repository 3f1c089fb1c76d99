/*
 * Supplies WhatsNewLocal: get() fetches a LocalCreator through lcProvider and passes it to
 * DataSourceModule.provideWhatsNewLocal, checking the result for null. The static proxy gives the
 * same checked call without going through any Provider.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideWhatsNewLocalFactory implements Factory<WhatsNewLocal> {
  private final DataSourceModule module;

  /**
   * Looked up on each get() call, not when the factory is built.
   */
  private final Provider<LocalCreator> lcProvider;

  public DataSourceModule_ProvideWhatsNewLocalFactory(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    this.module = module;
    this.lcProvider = lcProvider;
  }

  @Override
  public WhatsNewLocal get() {
    // If the module returns null, checkNotNull throws NullPointerException here instead of passing
    // null on.
    return
        Preconditions.checkNotNull(module.provideWhatsNewLocal(lcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideWhatsNewLocalFactory create(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    return new DataSourceModule_ProvideWhatsNewLocalFactory(module, lcProvider);
  }

  /** Proxies {@link DataSourceModule#provideWhatsNewLocal(LocalCreator)}. */
  public static WhatsNewLocal proxyProvideWhatsNewLocal(DataSourceModule instance, LocalCreator lc) {
    return Preconditions.checkNotNull(instance.provideWhatsNewLocal(lc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
