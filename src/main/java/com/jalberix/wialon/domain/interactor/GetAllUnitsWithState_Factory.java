/*
 * Creates GetAllUnitsWithState for Dagger from an item, a command and a reports repository, each
 * held as a Provider. get resolves all three on every call and passes them to a new
 * GetAllUnitsWithState. The reports dependency is the ReportsRepository that the module factory
 * above supplies to the graph.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.CommandRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.ReportsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAllUnitsWithState_Factory implements Factory<GetAllUnitsWithState> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<CommandRepository> commandRepositoryProvider;

  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public GetAllUnitsWithState_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<CommandRepository> commandRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.commandRepositoryProvider = commandRepositoryProvider;
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public GetAllUnitsWithState get() {
    // The order item, command, reports must match GetAllUnitsWithState's constructor parameters.
    // No result is cached, so every call returns a distinct instance.
    return new GetAllUnitsWithState(itemRepositoryProvider.get(), commandRepositoryProvider.get(), reportsRepositoryProvider.get());
  }

  public static GetAllUnitsWithState_Factory create(
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<CommandRepository> commandRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider) {
    return new GetAllUnitsWithState_Factory(itemRepositoryProvider, commandRepositoryProvider, reportsRepositoryProvider);
  }
}
