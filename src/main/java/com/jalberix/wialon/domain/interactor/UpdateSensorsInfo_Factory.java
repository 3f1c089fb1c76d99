/*
 * Supplies UpdateSensorsInfo instances for Dagger, each built around the events repository the
 * stored provider returns.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.EventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateSensorsInfo_Factory implements Factory<UpdateSensorsInfo> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  public UpdateSensorsInfo_Factory(Provider<EventsRepository> eventsRepositoryProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
  }

  @Override
  public UpdateSensorsInfo get() {
    // Each call constructs a new use case, and the repository it gets is whatever the provider
    // yields at that moment.
    return new UpdateSensorsInfo(eventsRepositoryProvider.get());
  }

  public static UpdateSensorsInfo_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider) {
    return new UpdateSensorsInfo_Factory(eventsRepositoryProvider);
  }
}
