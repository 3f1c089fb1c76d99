/*
 * Creates SessionLocal objects by passing the LocalCreator from lcProvider to
 * DataSourceModule.provideSessionLocal and failing fast on null. The factory only stores its two
 * inputs; every get() repeats the lookup and the module call, with nothing cached between calls.
 * The static proxy does the same with an explicit LocalCreator.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideSessionLocalFactory implements Factory<SessionLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> lcProvider;

  public DataSourceModule_ProvideSessionLocalFactory(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    this.module = module;
    this.lcProvider = lcProvider;
  }

  @Override
  public SessionLocal get() {
    return
        Preconditions.checkNotNull(module.provideSessionLocal(lcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideSessionLocalFactory create(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    return new DataSourceModule_ProvideSessionLocalFactory(module, lcProvider);
  }

  /** Proxies {@link DataSourceModule#provideSessionLocal(LocalCreator)}. */
  public static SessionLocal proxyProvideSessionLocal(DataSourceModule instance, LocalCreator lc) {
    // Same null rule as get(), but the caller supplies the LocalCreator, so lcProvider plays no
    // part.
    return Preconditions.checkNotNull(instance.provideSessionLocal(lc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
