/*
 * Provides ReportsRemote by resolving a RemoteCreator through rcProvider on each get() and passing
 * it to DataSourceModule.provideReportsRemote. A null result is rejected with a
 * NullPointerException so it never reaches an injection site. The static proxy takes the
 * RemoteCreator directly and applies the same check.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.reports.ReportsRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideReportsRemoteFactory implements Factory<ReportsRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> rcProvider;

  public DataSourceModule_ProvideReportsRemoteFactory(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    this.module = module;
    this.rcProvider = rcProvider;
  }

  @Override
  public ReportsRemote get() {
    // The RemoteCreator is fetched before the module method runs, so an exception from
    // rcProvider.get() prevents the module call entirely.
    return
        Preconditions.checkNotNull(module.provideReportsRemote(rcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideReportsRemoteFactory create(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    return new DataSourceModule_ProvideReportsRemoteFactory(module, rcProvider);
  }

  /** Proxies {@link DataSourceModule#provideReportsRemote(RemoteCreator)}. */
  public static ReportsRemote proxyProvideReportsRemote(DataSourceModule instance,
      RemoteCreator rc) {
    return Preconditions.checkNotNull(instance.provideReportsRemote(rc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
