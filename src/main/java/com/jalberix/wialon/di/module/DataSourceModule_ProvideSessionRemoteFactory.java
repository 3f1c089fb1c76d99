/*
 * Supplies SessionRemote: get() resolves a RemoteCreator from rcProvider, calls
 * DataSourceModule.provideSessionRemote with it and throws NullPointerException if the module
 * gives back null. The static proxy is the provider-free route to the same checked call.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.session.SessionRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideSessionRemoteFactory implements Factory<SessionRemote> {
  private final DataSourceModule module;

  /**
   * Not resolved at construction, so the RemoteCreator binding is only exercised once get() runs.
   */
  private final Provider<RemoteCreator> rcProvider;

  public DataSourceModule_ProvideSessionRemoteFactory(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    this.module = module;
    this.rcProvider = rcProvider;
  }

  @Override
  public SessionRemote get() {
    return
        Preconditions.checkNotNull(module.provideSessionRemote(rcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideSessionRemoteFactory create(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    // Static factory with the same effect as the constructor.
    return new DataSourceModule_ProvideSessionRemoteFactory(module, rcProvider);
  }

  /** Proxies {@link DataSourceModule#provideSessionRemote(RemoteCreator)}. */
  public static SessionRemote proxyProvideSessionRemote(DataSourceModule instance,
      RemoteCreator rc) {
    return Preconditions.checkNotNull(instance.provideSessionRemote(rc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
