/*
 * Creates ListenLocation instances for Dagger from a LocationRepository provider kept in one final
 * field and read only in get().
 */
package com.jalberix.wialon.domain.interactor.location;

import com.jalberix.wialon.domain.repository.LocationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListenLocation_Factory implements Factory<ListenLocation> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  public ListenLocation_Factory(Provider<LocationRepository> locationRepositoryProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public ListenLocation get() {
    // The provider is resolved on every call, so the provider alone decides whether successive
    // ListenLocation objects share one repository.
    return new ListenLocation(locationRepositoryProvider.get());
  }

  public static ListenLocation_Factory create(
      Provider<LocationRepository> locationRepositoryProvider) {
    return new ListenLocation_Factory(locationRepositoryProvider);
  }
}
