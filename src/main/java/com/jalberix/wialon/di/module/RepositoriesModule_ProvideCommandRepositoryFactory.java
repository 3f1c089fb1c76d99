/*
 * Supplies a CommandRepository by resolving a CommandRemote, a CommandLocal and a SessionLocal and
 * passing them, in that order, to RepositoriesModule.provideCommandRepository. No result is
 * cached, so each get() resolves the three dependencies and calls the module again.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.command.CommandLocal;
import com.jalberix.wialon.data.repository.command.CommandRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.repository.CommandRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideCommandRepositoryFactory implements Factory<CommandRepository> {
  private final RepositoriesModule module;
  private final Provider<CommandRemote> remoteProvider;
  private final Provider<CommandLocal> localProvider;
  private final Provider<SessionLocal> sessionProvider;

  /**
   * Only stores the module and the three providers; none of them is called until get().
   */
  public RepositoriesModule_ProvideCommandRepositoryFactory(RepositoriesModule module,
      Provider<CommandRemote> remoteProvider, Provider<CommandLocal> localProvider,
      Provider<SessionLocal> sessionProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public CommandRepository get() {
    // A null from provideCommandRepository is rejected with a NullPointerException and this
    // message instead of being handed to the caller.
    return Preconditions.checkNotNull(
        module.provideCommandRepository(remoteProvider.get(), localProvider.get(), sessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoriesModule_ProvideCommandRepositoryFactory create(
      RepositoriesModule module, Provider<CommandRemote> remoteProvider,
      Provider<CommandLocal> localProvider, Provider<SessionLocal> sessionProvider) {
    return new RepositoriesModule_ProvideCommandRepositoryFactory(module, remoteProvider, localProvider, sessionProvider);
  }

  /**
   * Makes the same null-checked module call for a caller that already holds remote, local and
   * session, without going through the providers.
   */
  public static CommandRepository proxyProvideCommandRepository(RepositoriesModule instance,
      CommandRemote remote, CommandLocal local, SessionLocal session) {
    return Preconditions.checkNotNull(
        instance.provideCommandRepository(remote, local, session),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
