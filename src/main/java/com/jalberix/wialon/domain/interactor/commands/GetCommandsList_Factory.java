/*
 * Supplies GetCommandsList instances for Dagger from two stored providers, one for the command
 * repository and one for the item repository. Both are called on every get(), so each
 * GetCommandsList gets whatever values they yield at that moment.
 */
package com.jalberix.wialon.domain.interactor.commands;

import com.jalberix.wialon.domain.repository.CommandRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCommandsList_Factory implements Factory<GetCommandsList> {
  private final Provider<CommandRepository> commandRepositoryProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  public GetCommandsList_Factory(Provider<CommandRepository> commandRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider) {
    this.commandRepositoryProvider = commandRepositoryProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public GetCommandsList get() {
    // Arguments go in the order GetCommandsList's constructor declares them, command first and
    // item second; a null provider fails here, not when it is stored.
    return new GetCommandsList(commandRepositoryProvider.get(), itemRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor; it only stores the providers and calls neither of them.
   */
  public static GetCommandsList_Factory create(
      Provider<CommandRepository> commandRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider) {
    return new GetCommandsList_Factory(commandRepositoryProvider, itemRepositoryProvider);
  }
}
