/*
 * Provides AppSettingsLocal by taking the LocalCreator from lcProvider and passing it to
 * DataSourceModule.provideappSettingsLocal, then rejecting a null result with a
 * NullPointerException. Construction stores only the module and provider. The static proxy runs
 * the same module method and check for a caller holding a LocalCreator already.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideappSettingsLocalFactory implements Factory<AppSettingsLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> lcProvider;

  public DataSourceModule_ProvideappSettingsLocalFactory(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    this.module = module;
    this.lcProvider = lcProvider;
  }

  @Override
  public AppSettingsLocal get() {
    // Nothing is cached, so two get() calls make two calls to the module method.
    return
        Preconditions.checkNotNull(module.provideappSettingsLocal(lcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideappSettingsLocalFactory create(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    return new DataSourceModule_ProvideappSettingsLocalFactory(module, lcProvider);
  }

  /** Proxies {@link DataSourceModule#provideappSettingsLocal(LocalCreator)}. */
  public static AppSettingsLocal proxyProvideappSettingsLocal(DataSourceModule instance,
      LocalCreator lc) {
    // Bypasses lcProvider; the LocalCreator passed in goes straight to the module.
    return Preconditions.checkNotNull(instance.provideappSettingsLocal(lc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
