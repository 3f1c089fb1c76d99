/*
 * Supplies the BatchRepository binding, which needs eleven collaborators. These are data sources
 * for batches, items, sessions, settings, user messages, notifications and geofences, plus an
 * EventObservable and an AnalyticsRepository. The constructor only stores the providers; get()
 * later resolves them all, passes them to RepositoriesModule.provideBatchRepository and rejects a
 * null result. Because AnalyticsRepository is itself a repository type, the graph must be able to
 * produce one before any BatchRepository can be built.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.notification.NotificationRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.data.repository.session.SessionRemote;
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.BatchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideBatchRepositoryFactory implements Factory<BatchRepository> {
  /**
   * Module instance that owns provideBatchRepository; it is final, so every call of this factory
   * goes to the same module.
   */
  private final RepositoriesModule module;
  private final Provider<BatchRemote> batchRemoteProvider;
  private final Provider<ItemLocal> itemLocalProvider;
  private final Provider<ItemRemote> itemRemoteProvider;
  private final Provider<SessionLocal> sessionLocalProvider;
  private final Provider<AppSettingsLocal> appSettingsLocalProvider;
  private final Provider<SessionRemote> sessionRemoteProvider;
  private final Provider<UserMessagesLocal> userMessagesLocalProvider;
  private final Provider<NotificationRemote> notificationRemoteProvider;
  private final Provider<GeoFenceLocal> geoFenceLocalProvider;
  private final Provider<EventObservable> eventObservableProvider;
  /**
   * The one dependency here that is a domain repository rather than a data source, so resolving it
   * may run that repository's own provider chain.
   */
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;
  /**
   * Stores each of the eleven providers in its matching field without calling any of them, so
   * building the factory creates none of the dependencies.
   */
  public RepositoriesModule_ProvideBatchRepositoryFactory(RepositoriesModule module,
      Provider<BatchRemote> batchRemoteProvider, Provider<ItemLocal> itemLocalProvider,
      Provider<ItemRemote> itemRemoteProvider, Provider<SessionLocal> sessionLocalProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<SessionRemote> sessionRemoteProvider,
      Provider<UserMessagesLocal> userMessagesLocalProvider,
      Provider<NotificationRemote> notificationRemoteProvider,
      Provider<GeoFenceLocal> geoFenceLocalProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.module = module;
    this.batchRemoteProvider = batchRemoteProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.sessionRemoteProvider = sessionRemoteProvider;
    this.userMessagesLocalProvider = userMessagesLocalProvider;
    this.notificationRemoteProvider = notificationRemoteProvider;
    this.geoFenceLocalProvider = geoFenceLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public BatchRepository get() {
    // Arguments are evaluated left to right, so the batch remote is resolved first and the
    // analytics repository last. No result is cached, so each get() resolves all eleven again. A
    // null from provideBatchRepository becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideBatchRepository(batchRemoteProvider.get(), itemLocalProvider.get(), itemRemoteProvider.get(), sessionLocalProvider.get(), appSettingsLocalProvider.get(), sessionRemoteProvider.get(), userMessagesLocalProvider.get(), notificationRemoteProvider.get(), geoFenceLocalProvider.get(), eventObservableProvider.get(), analyticsRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that passes its arguments straight to the constructor in the same order.
   * Nothing is checked here, so a null provider fails with a NullPointerException only when get()
   * calls it.
   */
  public static RepositoriesModule_ProvideBatchRepositoryFactory create(
      RepositoriesModule module, Provider<BatchRemote> batchRemoteProvider,
      Provider<ItemLocal> itemLocalProvider, Provider<ItemRemote> itemRemoteProvider,
      Provider<SessionLocal> sessionLocalProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<SessionRemote> sessionRemoteProvider,
      Provider<UserMessagesLocal> userMessagesLocalProvider,
      Provider<NotificationRemote> notificationRemoteProvider,
      Provider<GeoFenceLocal> geoFenceLocalProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new RepositoriesModule_ProvideBatchRepositoryFactory(
        module, batchRemoteProvider, itemLocalProvider, itemRemoteProvider, sessionLocalProvider, appSettingsLocalProvider, sessionRemoteProvider, userMessagesLocalProvider, notificationRemoteProvider, geoFenceLocalProvider, eventObservableProvider, analyticsRepositoryProvider);
  }

  /**
   * Lets a caller that already holds all eleven objects run provideBatchRepository without
   * providers, with the same null check on the result.
   */
  public static BatchRepository proxyProvideBatchRepository(RepositoriesModule instance,
      BatchRemote batchRemote, ItemLocal itemLocal, ItemRemote itemRemote,
      SessionLocal sessionLocal, AppSettingsLocal appSettingsLocal, SessionRemote sessionRemote,
      UserMessagesLocal userMessagesLocal, NotificationRemote notificationRemote,
      GeoFenceLocal geoFenceLocal, EventObservable eventObservable,
      AnalyticsRepository analyticsRepository) {
    return Preconditions.checkNotNull(
        instance.provideBatchRepository(batchRemote, itemLocal, itemRemote, sessionLocal, appSettingsLocal, sessionRemote, userMessagesLocal, notificationRemote, geoFenceLocal, eventObservable, analyticsRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
