/*
 * Supplies the CommandLocal data source, and both paths end in
 * DataSourceModule.provideCommandLocal with a LocalCreator. get obtains the creator from
 * lcProvider, proxyProvideCommandLocal receives it as an argument, and each refuses a null result.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.command.CommandLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideCommandLocalFactory implements Factory<CommandLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> lcProvider;

  public DataSourceModule_ProvideCommandLocalFactory(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    this.module = module;
    this.lcProvider = lcProvider;
  }

  @Override
  public CommandLocal get() {
    // Nothing is kept between calls, so each get asks lcProvider and the module again. A null
    // CommandLocal raises a NullPointerException.
    return Preconditions.checkNotNull(module.provideCommandLocal(lcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideCommandLocalFactory create(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    return new DataSourceModule_ProvideCommandLocalFactory(module, lcProvider);
  }

  public static CommandLocal proxyProvideCommandLocal(DataSourceModule instance,
      LocalCreator lc) {
    return Preconditions.checkNotNull(instance.provideCommandLocal(lc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
