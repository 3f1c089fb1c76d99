/*
 * Passes a RemoteCreator into DataSourceModule.provideCommandsRemote to yield a CommandRemote.
 * Build the factory through create and call get to let rcProvider supply the creator, or use
 * proxyProvideCommandsRemote with a creator already at hand.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.command.CommandRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideCommandsRemoteFactory implements Factory<CommandRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> rcProvider;

  /**
   * module and rcProvider are set once here and never reassigned.
   */
  public DataSourceModule_ProvideCommandsRemoteFactory(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    this.module = module;
    this.rcProvider = rcProvider;
  }

  @Override
  public CommandRemote get() {
    // This delegates on every call and stores no result. If the module yields null,
    // Preconditions.checkNotNull throws a NullPointerException with this text.
    return Preconditions.checkNotNull(module.provideCommandsRemote(rcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideCommandsRemoteFactory create(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    return new DataSourceModule_ProvideCommandsRemoteFactory(module, rcProvider);
  }

  public static CommandRemote proxyProvideCommandsRemote(DataSourceModule instance,
      RemoteCreator rc) {
    return Preconditions.checkNotNull(instance.provideCommandsRemote(rc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
