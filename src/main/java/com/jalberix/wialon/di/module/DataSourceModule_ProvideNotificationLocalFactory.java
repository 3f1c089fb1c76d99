/*
 * Hands out NotificationLocal instances: each get() resolves a LocalCreator through lcProvider,
 * passes it to DataSourceModule.provideNotificationLocal and throws if the module returns null.
 * The constructor and create just keep the module and provider, deferring all work to get(). The
 * static proxy applies the same null rule to a LocalCreator given directly.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.notification.NotificationLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideNotificationLocalFactory implements Factory<NotificationLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> lcProvider;

  public DataSourceModule_ProvideNotificationLocalFactory(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    this.module = module;
    this.lcProvider = lcProvider;
  }

  @Override
  public NotificationLocal get() {
    // No result is cached here; each call reaches the module method again with a freshly resolved
    // LocalCreator.
    return
        Preconditions.checkNotNull(module.provideNotificationLocal(lcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideNotificationLocalFactory create(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    return new DataSourceModule_ProvideNotificationLocalFactory(module, lcProvider);
  }

  /** Proxies {@link DataSourceModule#provideNotificationLocal(LocalCreator)}. */
  public static NotificationLocal proxyProvideNotificationLocal(DataSourceModule instance,
      LocalCreator lc) {
    return Preconditions.checkNotNull(instance.provideNotificationLocal(lc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
