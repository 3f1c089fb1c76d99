/*
 * Supplies a PeriodicWorker to the Dagger graph by calling providePeriodicWorker on the
 * RepositoriesModule given at construction. get goes through the static proxy so that a null
 * result is rejected and consumers can rely on receiving a worker.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.updater.PeriodicWorker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoriesModule_ProvidePeriodicWorkerFactory implements Factory<PeriodicWorker> {
  private final RepositoriesModule module;

  public RepositoriesModule_ProvidePeriodicWorkerFactory(RepositoriesModule module) {
    this.module = module;
  }

  @Override
  public PeriodicWorker get() {
    return proxyProvidePeriodicWorker(module);
  }

  public static RepositoriesModule_ProvidePeriodicWorkerFactory create(RepositoriesModule module) {
    return new RepositoriesModule_ProvidePeriodicWorkerFactory(module);
  }

  public static PeriodicWorker proxyProvidePeriodicWorker(RepositoriesModule instance) {
    // checkNotNull throws a NullPointerException with this message when the module returns null;
    // otherwise the module's worker is returned as is.
    return Preconditions.checkNotNull(instance.providePeriodicWorker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
