/*
 * Yields the RemoteCreator from DataSourceModule.provideRemoteCreator, which takes no inputs, and
 * refuses null. Since Factory extends Provider, an instance of this class can serve as the
 * Provider<RemoteCreator> that the notification, reports and session remote factories in this
 * package take.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideRemoteCreatorFactory implements Factory<RemoteCreator> {
  private final DataSourceModule module;

  public DataSourceModule_ProvideRemoteCreatorFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public RemoteCreator get() {
    // The module method runs again on every call; whether it returns one shared object or a new
    // one each time depends on the module.
    return
        Preconditions.checkNotNull(
            module.provideRemoteCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideRemoteCreatorFactory create(DataSourceModule module) {
    return new DataSourceModule_ProvideRemoteCreatorFactory(module);
  }

  /** Proxies {@link DataSourceModule#provideRemoteCreator()}. */
  public static RemoteCreator proxyProvideRemoteCreator(DataSourceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRemoteCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
