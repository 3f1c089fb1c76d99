/*
 * Resolves an ExpirationRemote through DataSourceModule.provideExpirationMessageRemote, given a
 * RemoteCreator. get draws that creator from rcProvider at call time, while
 * proxyProvideExpirationMessageRemote is for callers that already hold one, and both reject null.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.expiration.ExpirationRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideExpirationMessageRemoteFactory implements Factory<ExpirationRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> rcProvider;

  public DataSourceModule_ProvideExpirationMessageRemoteFactory(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    this.module = module;
    this.rcProvider = rcProvider;
  }

  @Override
  public ExpirationRemote get() {
    // Nothing is cached, so two calls to get return whatever the module gives each time. A null
    // return throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideExpirationMessageRemote(rcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is equivalent to the constructor and only stores module and rcProvider.
   */
  public static DataSourceModule_ProvideExpirationMessageRemoteFactory create(
      DataSourceModule module, Provider<RemoteCreator> rcProvider) {
    return new DataSourceModule_ProvideExpirationMessageRemoteFactory(module, rcProvider);
  }

  public static ExpirationRemote proxyProvideExpirationMessageRemote(DataSourceModule instance,
      RemoteCreator rc) {
    return Preconditions.checkNotNull(instance.provideExpirationMessageRemote(rc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
