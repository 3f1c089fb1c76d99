/*
 * Supplies UnitInfoInitialization objects through Dagger's Factory interface from an
 * EventsRepository provider that the constructor keeps and get() queries each time it builds an
 * instance.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.EventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitInfoInitialization_Factory implements Factory<UnitInfoInitialization> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  public UnitInfoInitialization_Factory(Provider<EventsRepository> eventsRepositoryProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
  }

  @Override
  public UnitInfoInitialization get() {
    return new UnitInfoInitialization(eventsRepositoryProvider.get());
  }

  public static UnitInfoInitialization_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider) {
    // Wraps the given provider in a new factory; nothing is resolved here.
    return new UnitInfoInitialization_Factory(eventsRepositoryProvider);
  }
}
