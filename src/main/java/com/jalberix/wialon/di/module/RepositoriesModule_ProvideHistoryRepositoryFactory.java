/*
 * Supplies a HistoryRepository by resolving four Providers, for events remote, history remote,
 * item local and session local, and passing their instances to
 * RepositoriesModule.provideHistoryRepository. The constructor or create stores the module and
 * Providers once. get() resolves them afresh on every call, in the order the module method
 * expects. proxyProvideHistoryRepository offers the same call for instances already in hand. A
 * null from the module stops either path with a NullPointerException.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.events.EventsRemote;
import com.jalberix.wialon.data.repository.history.HistoryRemote;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.repository.HistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideHistoryRepositoryFactory implements Factory<HistoryRepository> {
  private final RepositoriesModule module;

  private final Provider<EventsRemote> eventsRemoteProvider;

  private final Provider<HistoryRemote> historyRemoteProvider;

  private final Provider<ItemLocal> itemLocalProvider;

  private final Provider<SessionLocal> sessionProvider;

  /**
   * Fields are final and set only here, so a factory always uses the Providers it was built with;
   * none of them is null-checked.
   */
  public RepositoriesModule_ProvideHistoryRepositoryFactory(
      RepositoriesModule module,
      Provider<EventsRemote> eventsRemoteProvider,
      Provider<HistoryRemote> historyRemoteProvider,
      Provider<ItemLocal> itemLocalProvider,
      Provider<SessionLocal> sessionProvider) {
    this.module = module;
    this.eventsRemoteProvider = eventsRemoteProvider;
    this.historyRemoteProvider = historyRemoteProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Nothing is cached between calls, so two get() calls resolve all four Providers twice and run
   * provideHistoryRepository twice.
   */
  @Override
  public HistoryRepository get() {
    // Events remote is resolved first and session local last; if any Provider throws, the module
    // is never called and the exception leaves get() unchanged.
    return Preconditions.checkNotNull(
        module.provideHistoryRepository(
            eventsRemoteProvider.get(), historyRemoteProvider.get(), itemLocalProvider.get(), sessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoriesModule_ProvideHistoryRepositoryFactory create(
      RepositoriesModule module,
      Provider<EventsRemote> eventsRemoteProvider,
      Provider<HistoryRemote> historyRemoteProvider,
      Provider<ItemLocal> itemLocalProvider,
      Provider<SessionLocal> sessionProvider) {
    return new RepositoriesModule_ProvideHistoryRepositoryFactory(module, eventsRemoteProvider, historyRemoteProvider, itemLocalProvider, sessionProvider);
  }

  /**
   * For callers that already have the four dependencies; it keeps get()'s rule against a null
   * result but consults no Provider.
   */
  public static HistoryRepository proxyProvideHistoryRepository(
      RepositoriesModule instance,
      EventsRemote eventsRemote,
      HistoryRemote historyRemote,
      ItemLocal itemLocal,
      SessionLocal session) {
    return Preconditions.checkNotNull(
        instance.provideHistoryRepository(eventsRemote, historyRemote, itemLocal, session),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
