/*
 * Supplies LoadTrack objects through Dagger's Factory interface from an EventsRepository provider
 * that is stored at construction and consulted on every get() call.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.EventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadTrack_Factory implements Factory<LoadTrack> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  public LoadTrack_Factory(Provider<EventsRepository> eventsRepositoryProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
  }

  @Override
  public LoadTrack get() {
    // Always a new LoadTrack; reuse of the repository is up to the provider.
    return new LoadTrack(eventsRepositoryProvider.get());
  }

  public static LoadTrack_Factory create(Provider<EventsRepository> eventsRepositoryProvider) {
    return new LoadTrack_Factory(eventsRepositoryProvider);
  }
}
