/*
 * Supplies an AppSettingsRepository by passing an AppSettingsLocal from its provider to
 * RepositoriesModule.provideAppSettingsRepository. Both fields are final and set once in the
 * constructor, so a factory keeps the same module and provider for its whole life. create() is the
 * static way to build it, and proxyProvideAppSettingsRepository is the direct form for a caller
 * that already has an AppSettingsLocal.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideAppSettingsRepositoryFactory implements Factory<AppSettingsRepository> {
  private final RepositoriesModule module;
  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  public RepositoriesModule_ProvideAppSettingsRepositoryFactory(RepositoriesModule module,
      Provider<AppSettingsLocal> appSettingsLocalProvider) {
    this.module = module;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
  }

  @Override
  public AppSettingsRepository get() {
    // The provider is asked on every get(), and a null from the module method raises a
    // NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(
        module.provideAppSettingsRepository(appSettingsLocalProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoriesModule_ProvideAppSettingsRepositoryFactory create(RepositoriesModule module,
      Provider<AppSettingsLocal> appSettingsLocalProvider) {
    return new RepositoriesModule_ProvideAppSettingsRepositoryFactory(module, appSettingsLocalProvider);
  }

  public static AppSettingsRepository proxyProvideAppSettingsRepository(RepositoriesModule instance,
      AppSettingsLocal appSettingsLocal) {
    return Preconditions.checkNotNull(
        instance.provideAppSettingsRepository(appSettingsLocal),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
