/*
 * Creates GetAddress for Dagger from four repositories: GIS, geofence, item and session. The
 * factory stores one Provider for each, and get resolves all four and passes them to the
 * GetAddress constructor. Each call constructs a separate GetAddress, while the repositories
 * inside it are whatever the providers return.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.GeoFenceRepository;
import com.jalberix.wialon.domain.repository.GisRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAddress_Factory implements Factory<GetAddress> {
  private final Provider<GisRepository> gisRepositoryProvider;

  private final Provider<GeoFenceRepository> geoFenceRepositoryProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Stores the providers without calling them, so none of the four repositories is created when
   * the factory is built.
   */
  public GetAddress_Factory(Provider<GisRepository> gisRepositoryProvider,
      Provider<GeoFenceRepository> geoFenceRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.gisRepositoryProvider = gisRepositoryProvider;
    this.geoFenceRepositoryProvider = geoFenceRepositoryProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetAddress get() {
    // Providers are queried left to right (GIS, geofence, item, session), and the constructor
    // receives them in that same order. Changing GetAddress's parameter order requires changing
    // this line to match.
    return new GetAddress(gisRepositoryProvider.get(), geoFenceRepositoryProvider.get(), itemRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static GetAddress_Factory create(Provider<GisRepository> gisRepositoryProvider,
      Provider<GeoFenceRepository> geoFenceRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetAddress_Factory(gisRepositoryProvider, geoFenceRepositoryProvider, itemRepositoryProvider, sessionRepositoryProvider);
  }
}
