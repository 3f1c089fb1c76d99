/*
 * Produces UserMessagesLocal for injection by feeding the LocalCreator obtained from lcProvider
 * into DataSourceModule.provideUserMessagesLocal. Any null returned by the module becomes a
 * NullPointerException with a fixed message rather than being handed to a consumer. The static
 * proxy does the same for a caller that passes the module and LocalCreator itself.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideUserMessagesLocalFactory implements Factory<UserMessagesLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> lcProvider;

  public DataSourceModule_ProvideUserMessagesLocalFactory(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    this.module = module;
    this.lcProvider = lcProvider;
  }

  @Override
  public UserMessagesLocal get() {
    // Every call goes back to the module; this class keeps no instance of its own.
    return
        Preconditions.checkNotNull(module.provideUserMessagesLocal(lcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideUserMessagesLocalFactory create(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    return new DataSourceModule_ProvideUserMessagesLocalFactory(module, lcProvider);
  }

  /** Proxies {@link DataSourceModule#provideUserMessagesLocal(LocalCreator)}. */
  public static UserMessagesLocal proxyProvideUserMessagesLocal(DataSourceModule instance,
      LocalCreator lc) {
    return Preconditions.checkNotNull(instance.provideUserMessagesLocal(lc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
