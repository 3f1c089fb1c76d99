/*
 * Builds the SessionRepository binding: get() asks each of its ten providers for an instance and
 * passes them, in constructor order, to RepositoriesModule.provideAuthRepository. The factory
 * caches no result, so every get() resolves all ten dependencies and calls the module method
 * again. Any reuse of objects comes from the providers and the module, not from this class.
 * create() wraps the constructor, and proxyProvideAuthRepository makes the same null-checked call
 * for a caller that already holds the ten arguments.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.data.repository.gis.GisLocal;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.reports.ReportsLocal;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.data.repository.session.SessionRemote;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideAuthRepositoryFactory implements Factory<SessionRepository> {
  /**
   * Module instance whose provideAuthRepository method produces the result; it is never replaced
   * after construction.
   */
  private final RepositoriesModule module;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<SessionRemote> sessionRemoteProvider;

  private final Provider<ItemRemote> itemRemoteProvider;

  private final Provider<ItemLocal> itemLocalProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  private final Provider<GisLocal> gisLocalProvider;

  private final Provider<GeoFenceLocal> geoFenceLocalProvider;

  private final Provider<ReportsLocal> reportsLocalProvider;

  private final Provider<EventObservable> eventObservableProvider;

  private final Provider<BatchRemote> batchRemoteProvider;

  /**
   * The ten providers are stored as given and not called here, so building the factory creates
   * none of the dependencies; they are resolved only in get().
   */
  public RepositoriesModule_ProvideAuthRepositoryFactory(RepositoriesModule module,
      Provider<SessionLocal> sessionLocalProvider, Provider<SessionRemote> sessionRemoteProvider,
      Provider<ItemRemote> itemRemoteProvider, Provider<ItemLocal> itemLocalProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<GisLocal> gisLocalProvider,
      Provider<GeoFenceLocal> geoFenceLocalProvider, Provider<ReportsLocal> reportsLocalProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<BatchRemote> batchRemoteProvider) {
    this.module = module;
    this.sessionLocalProvider = sessionLocalProvider;
    this.sessionRemoteProvider = sessionRemoteProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.gisLocalProvider = gisLocalProvider;
    this.geoFenceLocalProvider = geoFenceLocalProvider;
    this.reportsLocalProvider = reportsLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.batchRemoteProvider = batchRemoteProvider;
  }

  @Override
  public SessionRepository get() {
    // Java evaluates arguments left to right, so the providers are asked in this order, session
    // local first and batch remote last. If one of them throws, the later ones are not asked. If
    // provideAuthRepository returns null, checkNotNull throws a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideAuthRepository(sessionLocalProvider.get(), sessionRemoteProvider.get(), itemRemoteProvider.get(), itemLocalProvider.get(), appSettingsLocalProvider.get(), gisLocalProvider.get(), geoFenceLocalProvider.get(), reportsLocalProvider.get(), eventObservableProvider.get(), batchRemoteProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that only passes its arguments to the constructor and checks nothing, so a
   * null provider shows up only when get() calls it and fails with a NullPointerException.
   */
  public static RepositoriesModule_ProvideAuthRepositoryFactory create(RepositoriesModule module,
      Provider<SessionLocal> sessionLocalProvider, Provider<SessionRemote> sessionRemoteProvider,
      Provider<ItemRemote> itemRemoteProvider, Provider<ItemLocal> itemLocalProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<GisLocal> gisLocalProvider,
      Provider<GeoFenceLocal> geoFenceLocalProvider, Provider<ReportsLocal> reportsLocalProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<BatchRemote> batchRemoteProvider) {
    return new RepositoriesModule_ProvideAuthRepositoryFactory(module, sessionLocalProvider, sessionRemoteProvider, itemRemoteProvider, itemLocalProvider, appSettingsLocalProvider, gisLocalProvider, geoFenceLocalProvider, reportsLocalProvider, eventObservableProvider, batchRemoteProvider);
  }

  /**
   * Direct form of get() for a caller that already has the dependencies, with no Provider
   * involved. The parameter named sessionServer is the SessionRemote passed second to the module
   * method. The same null check applies.
   */
  public static SessionRepository proxyProvideAuthRepository(RepositoriesModule instance,
      SessionLocal sessionLocal, SessionRemote sessionServer, ItemRemote itemRemote,
      ItemLocal itemLocal, AppSettingsLocal appSettingsLocal, GisLocal gisLocal,
      GeoFenceLocal geoFenceLocal, ReportsLocal reportsLocal, EventObservable eventObservable,
      BatchRemote batchRemote) {
    return Preconditions.checkNotNull(
        instance.provideAuthRepository(sessionLocal, sessionServer, itemRemote, itemLocal, appSettingsLocal, gisLocal, geoFenceLocal, reportsLocal, eventObservable, batchRemote),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
