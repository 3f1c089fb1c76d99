/*
 * Produces a LocalCreator, the type the GisLocal, CommandLocal, ExpirationLocal, GeoFenceLocal and
 * ItemLocal factories take through lcProvider. It does this by passing an Android Context to
 * DataSourceModule.provideLocalCreator. get draws the Context from contextProvider, and
 * proxyProvideLocalCreator takes one directly.
 */
package com.jalberix.wialon.di.module;

import android.content.Context;

import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideLocalCreatorFactory implements Factory<LocalCreator> {
  private final DataSourceModule module;

  private final Provider<Context> contextProvider;

  public DataSourceModule_ProvideLocalCreatorFactory(DataSourceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalCreator get() {
    // The Context is fetched on every call. A null LocalCreator stops here as a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideLocalCreator(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideLocalCreatorFactory create(DataSourceModule module,
      Provider<Context> contextProvider) {
    return new DataSourceModule_ProvideLocalCreatorFactory(module, contextProvider);
  }

  public static LocalCreator proxyProvideLocalCreator(DataSourceModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideLocalCreator(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
