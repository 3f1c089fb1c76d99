/*
 * Supplies a MapLayersRepository by calling RepositoriesModule.provideMapLayersRepository, which
 * takes no arguments, so the module is the only stored state. get() and the static proxy both
 * reject a null result with a NullPointerException.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.domain.repository.MapLayersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoriesModule_ProvideMapLayersRepositoryFactory implements Factory<MapLayersRepository> {
  private final RepositoriesModule module;

  public RepositoriesModule_ProvideMapLayersRepositoryFactory(RepositoriesModule module) {
    this.module = module;
  }

  /**
   * Calls the module afresh each time; no instance is kept here, so any reuse depends on the
   * module.
   */
  @Override
  public MapLayersRepository get() {
    return Preconditions.checkNotNull(
        module.provideMapLayersRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoriesModule_ProvideMapLayersRepositoryFactory create(RepositoriesModule module) {
    return new RepositoriesModule_ProvideMapLayersRepositoryFactory(module);
  }

  public static MapLayersRepository proxyProvideMapLayersRepository(RepositoriesModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMapLayersRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
