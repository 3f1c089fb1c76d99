/*
 * Supplies the GeoFenceRepository binding by resolving a SessionLocal, an EventObservable, a
 * GeoFenceRemote and a GeoFenceLocal and passing them to
 * RepositoriesModule.provideGeoFenceRepository. Construction stores the providers without calling
 * them. get() resolves all four, calls the module method again on every call and rejects a null
 * result.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.GeoFenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideGeoFenceRepositoryFactory implements Factory<GeoFenceRepository> {
  private final RepositoriesModule module;
  /**
   * Supplies the SessionLocal passed first to provideGeoFenceRepository.
   */
  private final Provider<SessionLocal> sessionProvider;
  private final Provider<EventObservable> eventObservableProvider;
  private final Provider<GeoFenceRemote> geoFenceRemoteProvider;
  private final Provider<GeoFenceLocal> geoFenceLocalProvider;

  /**
   * Parameter order matches create() and the order in which get() reads the fields, session first
   * and geofence local last.
   */
  public RepositoriesModule_ProvideGeoFenceRepositoryFactory(RepositoriesModule module,
      Provider<SessionLocal> sessionProvider, Provider<EventObservable> eventObservableProvider,
      Provider<GeoFenceRemote> geoFenceRemoteProvider,
      Provider<GeoFenceLocal> geoFenceLocalProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.geoFenceRemoteProvider = geoFenceRemoteProvider;
    this.geoFenceLocalProvider = geoFenceLocalProvider;
  }

  @Override
  public GeoFenceRepository get() {
    // Left-to-right evaluation resolves the session before the event observable and the geofence
    // sources. A provider that throws stops the later ones from running, and a null module result
    // throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGeoFenceRepository(sessionProvider.get(), eventObservableProvider.get(), geoFenceRemoteProvider.get(), geoFenceLocalProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoriesModule_ProvideGeoFenceRepositoryFactory create(
      RepositoriesModule module, Provider<SessionLocal> sessionProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<GeoFenceRemote> geoFenceRemoteProvider,
      Provider<GeoFenceLocal> geoFenceLocalProvider) {
    return new RepositoriesModule_ProvideGeoFenceRepositoryFactory(module, sessionProvider, eventObservableProvider, geoFenceRemoteProvider, geoFenceLocalProvider);
  }

  /**
   * Path without providers: runs provideGeoFenceRepository on the given objects and applies the
   * same null check to its result.
   */
  public static GeoFenceRepository proxyProvideGeoFenceRepository(RepositoriesModule instance,
      SessionLocal sessionLocal, EventObservable eventObservable, GeoFenceRemote geoFenceRemote,
      GeoFenceLocal geoFenceLocal) {
    return Preconditions.checkNotNull(
        instance.provideGeoFenceRepository(sessionLocal, eventObservable, geoFenceRemote, geoFenceLocal),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
