/*
 * Hands Dagger new GetLocation objects, each wired to whatever the LocationRepository provider
 * yields at that moment.
 */
package com.jalberix.wialon.domain.interactor.location;

import com.jalberix.wialon.domain.repository.LocationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLocation_Factory implements Factory<GetLocation> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  public GetLocation_Factory(Provider<LocationRepository> locationRepositoryProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public GetLocation get() {
    return new GetLocation(locationRepositoryProvider.get());
  }

  /**
   * Same result as calling the constructor; the provider must be non-null, because get()
   * dereferences it without a check.
   */
  public static GetLocation_Factory create(Provider<LocationRepository> locationRepositoryProvider) {
    return new GetLocation_Factory(locationRepositoryProvider);
  }
}
