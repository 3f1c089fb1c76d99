/*
 * Supplies a NotificationRemote by resolving a RemoteCreator through rcProvider and passing it to
 * DataSourceModule.provideNotificationRemote, rejecting null. Any factory whose get() yields a
 * RemoteCreator, such as the one built on provideRemoteCreator, can serve as rcProvider because
 * Factory extends Provider. The static proxy skips the provider and takes the RemoteCreator as an
 * argument.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.notification.NotificationRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideNotificationRemoteFactory implements Factory<NotificationRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> rcProvider;

  public DataSourceModule_ProvideNotificationRemoteFactory(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    this.module = module;
    this.rcProvider = rcProvider;
  }

  @Override
  public NotificationRemote get() {
    // Preconditions.checkNotNull turns a null from the module into an immediate
    // NullPointerException carrying this message.
    return
        Preconditions.checkNotNull(module.provideNotificationRemote(rcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideNotificationRemoteFactory create(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    return new DataSourceModule_ProvideNotificationRemoteFactory(module, rcProvider);
  }

  /** Proxies {@link DataSourceModule#provideNotificationRemote(RemoteCreator)}. */
  public static NotificationRemote proxyProvideNotificationRemote(DataSourceModule instance,
      RemoteCreator rc) {
    return Preconditions.checkNotNull(instance.provideNotificationRemote(rc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
