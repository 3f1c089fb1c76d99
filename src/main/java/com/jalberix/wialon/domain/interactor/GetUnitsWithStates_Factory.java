/*
 * Supplies GetUnitsWithStates objects through Dagger's Factory interface, drawing on four
 * repository providers for items, session, commands and reports. The constructor and create() only
 * keep the providers; every get() call resolves all four and passes them to a new
 * GetUnitsWithStates.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.CommandRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.ReportsRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUnitsWithStates_Factory implements Factory<GetUnitsWithStates> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<CommandRepository> commandRepositoryProvider;

  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public GetUnitsWithStates_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<CommandRepository> commandRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.commandRepositoryProvider = commandRepositoryProvider;
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public GetUnitsWithStates get() {
    // Arguments are evaluated left to right, so the providers are queried in the order item,
    // session, command, reports; that sequence also matches the GetUnitsWithStates constructor's
    // parameter order.
    return new GetUnitsWithStates(itemRepositoryProvider.get(), sessionRepositoryProvider.get(), commandRepositoryProvider.get(), reportsRepositoryProvider.get());
  }

  public static GetUnitsWithStates_Factory create(Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<CommandRepository> commandRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider) {
    // Passes the four providers through in the same order the constructor declares them, so
    // callers must supply them in that order too.
    return new GetUnitsWithStates_Factory(itemRepositoryProvider, sessionRepositoryProvider, commandRepositoryProvider, reportsRepositoryProvider);
  }
}
