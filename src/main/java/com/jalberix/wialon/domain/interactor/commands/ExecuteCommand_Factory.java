/*
 * Supplies ExecuteCommand instances for Dagger, each built around the command repository the
 * stored provider returns.
 */
package com.jalberix.wialon.domain.interactor.commands;

import com.jalberix.wialon.domain.repository.CommandRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExecuteCommand_Factory implements Factory<ExecuteCommand> {
  private final Provider<CommandRepository> commandRepositoryProvider;

  public ExecuteCommand_Factory(Provider<CommandRepository> commandRepositoryProvider) {
    this.commandRepositoryProvider = commandRepositoryProvider;
  }

  @Override
  public ExecuteCommand get() {
    // Each call constructs a new ExecuteCommand; the provider is consulted on every call rather
    // than once at construction.
    return new ExecuteCommand(commandRepositoryProvider.get());
  }

  public static ExecuteCommand_Factory create(
      Provider<CommandRepository> commandRepositoryProvider) {
    return new ExecuteCommand_Factory(commandRepositoryProvider);
  }
}
