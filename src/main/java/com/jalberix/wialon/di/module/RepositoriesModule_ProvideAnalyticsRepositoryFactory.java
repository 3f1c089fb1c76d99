/*
 * Supplies an AnalyticsRepository to Dagger's object graph by taking a Context from its provider
 * and passing it to RepositoriesModule.provideAnalyticsRepository. get() asks the provider for the
 * Context again on every call. The static proxy method makes the same module call with a Context
 * the caller already holds.
 */
package com.jalberix.wialon.di.module;

import android.content.Context;

import com.jalberix.wialon.domain.repository.AnalyticsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideAnalyticsRepositoryFactory implements Factory<AnalyticsRepository> {
  private final RepositoriesModule module;
  private final Provider<Context> contextProvider;

  public RepositoriesModule_ProvideAnalyticsRepositoryFactory(RepositoriesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsRepository get() {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so get() never hands back null.
    return Preconditions.checkNotNull(
        module.provideAnalyticsRepository(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoriesModule_ProvideAnalyticsRepositoryFactory create(
      RepositoriesModule module, Provider<Context> contextProvider) {
    return new RepositoriesModule_ProvideAnalyticsRepositoryFactory(module, contextProvider);
  }

  public static AnalyticsRepository proxyProvideAnalyticsRepository(RepositoriesModule instance,
      Context context) {
    return Preconditions.checkNotNull(
        instance.provideAnalyticsRepository(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
