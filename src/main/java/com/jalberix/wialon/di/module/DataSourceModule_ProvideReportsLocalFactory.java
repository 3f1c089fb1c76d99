/*
 * Provides ReportsLocal: get() looks up a LocalCreator through lcProvider, forwards it to
 * DataSourceModule.provideReportsLocal and stops with a NullPointerException if the module returns
 * null. The static proxy lets code holding a DataSourceModule and a LocalCreator obtain the same
 * checked result without any Provider.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.reports.ReportsLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideReportsLocalFactory implements Factory<ReportsLocal> {
  private final DataSourceModule module;

  /**
   * Left unresolved until get(), so the LocalCreator is looked up on each call.
   */
  private final Provider<LocalCreator> lcProvider;

  public DataSourceModule_ProvideReportsLocalFactory(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    this.module = module;
    this.lcProvider = lcProvider;
  }

  @Override
  public ReportsLocal get() {
    return
        Preconditions.checkNotNull(module.provideReportsLocal(lcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same effect as calling the constructor.
   */
  public static DataSourceModule_ProvideReportsLocalFactory create(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    return new DataSourceModule_ProvideReportsLocalFactory(module, lcProvider);
  }

  /** Proxies {@link DataSourceModule#provideReportsLocal(LocalCreator)}. */
  public static ReportsLocal proxyProvideReportsLocal(DataSourceModule instance, LocalCreator lc) {
    return Preconditions.checkNotNull(instance.provideReportsLocal(lc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
