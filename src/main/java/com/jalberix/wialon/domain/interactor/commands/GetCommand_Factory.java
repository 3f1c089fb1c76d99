/*
 * Supplies GetCommand instances for Dagger from two stored providers, one for the command
 * repository and one for the item repository. Both are called on every get(), so each GetCommand
 * gets whatever values they yield at that moment.
 */
package com.jalberix.wialon.domain.interactor.commands;

import com.jalberix.wialon.domain.repository.CommandRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCommand_Factory implements Factory<GetCommand> {
  private final Provider<CommandRepository> commandRepositoryProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  public GetCommand_Factory(Provider<CommandRepository> commandRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider) {
    this.commandRepositoryProvider = commandRepositoryProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public GetCommand get() {
    // Arguments go in the order GetCommand's constructor declares them, command first and item
    // second; a null provider fails here, not when it is stored.
    return new GetCommand(commandRepositoryProvider.get(), itemRepositoryProvider.get());
  }

  public static GetCommand_Factory create(
      Provider<CommandRepository> commandRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider) {
    return new GetCommand_Factory(commandRepositoryProvider, itemRepositoryProvider);
  }
}
