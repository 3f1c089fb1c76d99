/*
 * Supplies an EventsRepository by resolving an EventsRemote, a BatchRemote, an ItemLocal and a
 * SessionLocal and passing them to RepositoriesModule.provideEventsRepository. The constructor and
 * create() only store the providers, and get() resolves them each time it is called.
 * proxyProvideEventsRepository makes the module call directly for a caller that already has the
 * four objects.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.events.EventsRemote;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.repository.EventsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideEventsRepositoryFactory implements Factory<EventsRepository> {
  private final RepositoriesModule module;
  private final Provider<EventsRemote> eventsRemoteProvider;
  private final Provider<BatchRemote> batchRemoteProvider;
  private final Provider<ItemLocal> itemLocalProvider;
  /**
   * Named sessionProvider, but it supplies the SessionLocal that is passed last to the module
   * method.
   */
  private final Provider<SessionLocal> sessionProvider;

  public RepositoriesModule_ProvideEventsRepositoryFactory(RepositoriesModule module,
      Provider<EventsRemote> eventsRemoteProvider, Provider<BatchRemote> batchRemoteProvider,
      Provider<ItemLocal> itemLocalProvider, Provider<SessionLocal> sessionProvider) {
    this.module = module;
    this.eventsRemoteProvider = eventsRemoteProvider;
    this.batchRemoteProvider = batchRemoteProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public EventsRepository get() {
    // Providers are asked left to right, events remote first and session last; if one throws, the
    // later ones are not asked. A null from provideEventsRepository raises a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideEventsRepository(eventsRemoteProvider.get(), batchRemoteProvider.get(), itemLocalProvider.get(), sessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Passes its arguments to the constructor unchanged; a null provider is not caught here and
   * fails only when get() uses it.
   */
  public static RepositoriesModule_ProvideEventsRepositoryFactory create(RepositoriesModule module,
      Provider<EventsRemote> eventsRemoteProvider, Provider<BatchRemote> batchRemoteProvider,
      Provider<ItemLocal> itemLocalProvider, Provider<SessionLocal> sessionProvider) {
    return new RepositoriesModule_ProvideEventsRepositoryFactory(module, eventsRemoteProvider, batchRemoteProvider, itemLocalProvider, sessionProvider);
  }

  public static EventsRepository proxyProvideEventsRepository(RepositoriesModule instance,
      EventsRemote eventsRemote, BatchRemote batchRemote, ItemLocal itemLocal,
      SessionLocal sessionLocal) {
    return Preconditions.checkNotNull(
        instance.provideEventsRepository(eventsRemote, batchRemote, itemLocal, sessionLocal),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
