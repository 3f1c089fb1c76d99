/*
 * Supplies GetUnitTrack objects through Dagger's Factory interface from a single EventsRepository
 * provider, stored at construction and asked for a repository each time get() runs.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.EventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUnitTrack_Factory implements Factory<GetUnitTrack> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  public GetUnitTrack_Factory(Provider<EventsRepository> eventsRepositoryProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
  }

  @Override
  public GetUnitTrack get() {
    return new GetUnitTrack(eventsRepositoryProvider.get());
  }

  public static GetUnitTrack_Factory create(Provider<EventsRepository> eventsRepositoryProvider) {
    // Wraps the given provider in a new factory without resolving it.
    return new GetUnitTrack_Factory(eventsRepositoryProvider);
  }
}
