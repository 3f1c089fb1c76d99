/*
 * Assembles an ItemRepository from twelve inputs, the most of any factory here. It resolves one
 * instance from each stored Provider and passes them to RepositoriesModule.provideItemRepository.
 * The module and Providers are fixed at construction, through the constructor or create. Each
 * get() call pulls every Provider in the module method's parameter order, so one call makes twelve
 * Provider lookups before the module runs. The static proxy method accepts the twelve values
 * directly, and a null from the module ends either path with a NullPointerException.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.data.repository.gis.GisLocal;
import com.jalberix.wialon.data.repository.gis.GisRemote;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.data.repository.session.SessionRemote;
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideItemRepositoryFactory implements Factory<ItemRepository> {
  private final RepositoriesModule module;

  private final Provider<ItemLocal> itemLocalProvider;

  private final Provider<ItemRemote> itemRemoteProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  private final Provider<BatchRemote> batchRemoteProvider;

  private final Provider<SessionRemote> sessionRemoteProvider;

  private final Provider<UserMessagesLocal> userMessagesLocalProvider;

  /**
   * GisRemote and GisLocal are the same types the GIS repository factory consumes; here they go
   * straight into provideItemRepository rather than through a GisRepository.
   */
  private final Provider<GisRemote> gisRemoteProvider;

  private final Provider<GisLocal> gisLocalProvider;

  private final Provider<GeoFenceLocal> geoFenceLocalProvider;

  private final Provider<EventObservable> eventObservableProvider;

  /**
   * AnalyticsRepository arrives as a Provider like the data sources, so one repository feeds into
   * building another; the component must be able to supply it before this get() can finish.
   */
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  /**
   * Only stores the module and twelve Providers; nothing is resolved or validated until get().
   */
  public RepositoriesModule_ProvideItemRepositoryFactory(
      RepositoriesModule module,
      Provider<ItemLocal> itemLocalProvider,
      Provider<ItemRemote> itemRemoteProvider,
      Provider<SessionLocal> sessionLocalProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<BatchRemote> batchRemoteProvider,
      Provider<SessionRemote> sessionRemoteProvider,
      Provider<UserMessagesLocal> userMessagesLocalProvider,
      Provider<GisRemote> gisRemoteProvider,
      Provider<GisLocal> gisLocalProvider,
      Provider<GeoFenceLocal> geoFenceLocalProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.module = module;
    this.itemLocalProvider = itemLocalProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.batchRemoteProvider = batchRemoteProvider;
    this.sessionRemoteProvider = sessionRemoteProvider;
    this.userMessagesLocalProvider = userMessagesLocalProvider;
    this.gisRemoteProvider = gisRemoteProvider;
    this.gisLocalProvider = gisLocalProvider;
    this.geoFenceLocalProvider = geoFenceLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  /**
   * If any Provider throws, the module is never called and the exception leaves get() unchanged.
   */
  @Override
  public ItemRepository get() {
    // The twelve arguments are evaluated left to right, item local first and analytics repository
    // last, and their order has to match provideItemRepository's parameters exactly; a null return
    // triggers the NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideItemRepository(
            itemLocalProvider.get(),
            itemRemoteProvider.get(),
            sessionLocalProvider.get(),
            appSettingsLocalProvider.get(),
            batchRemoteProvider.get(),
            sessionRemoteProvider.get(),
            userMessagesLocalProvider.get(),
            gisRemoteProvider.get(),
            gisLocalProvider.get(),
            geoFenceLocalProvider.get(),
            eventObservableProvider.get(),
            analyticsRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor; it takes the same twelve Providers in the same order, with no
   * checks.
   */
  public static RepositoriesModule_ProvideItemRepositoryFactory create(
      RepositoriesModule module,
      Provider<ItemLocal> itemLocalProvider,
      Provider<ItemRemote> itemRemoteProvider,
      Provider<SessionLocal> sessionLocalProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<BatchRemote> batchRemoteProvider,
      Provider<SessionRemote> sessionRemoteProvider,
      Provider<UserMessagesLocal> userMessagesLocalProvider,
      Provider<GisRemote> gisRemoteProvider,
      Provider<GisLocal> gisLocalProvider,
      Provider<GeoFenceLocal> geoFenceLocalProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new RepositoriesModule_ProvideItemRepositoryFactory(module, itemLocalProvider, itemRemoteProvider, sessionLocalProvider, appSettingsLocalProvider, batchRemoteProvider, sessionRemoteProvider, userMessagesLocalProvider, gisRemoteProvider, gisLocalProvider, geoFenceLocalProvider, eventObservableProvider, analyticsRepositoryProvider);
  }

  /**
   * For callers holding resolved instances: the module instance comes first, then the twelve
   * dependencies in provideItemRepository's order, and only the null check is added.
   */
  public static ItemRepository proxyProvideItemRepository(
      RepositoriesModule instance,
      ItemLocal itemLocal,
      ItemRemote itemRemote,
      SessionLocal sessionLocal,
      AppSettingsLocal appSettingsLocal,
      BatchRemote batchRemote,
      SessionRemote sessionRemote,
      UserMessagesLocal userMessagesLocal,
      GisRemote gisRemote,
      GisLocal gisLocal,
      GeoFenceLocal geoFenceLocal,
      EventObservable eventObservable,
      AnalyticsRepository analyticsRepository) {
    return Preconditions.checkNotNull(
        instance.provideItemRepository(itemLocal, itemRemote, sessionLocal, appSettingsLocal, batchRemote, sessionRemote, userMessagesLocal, gisRemote, gisLocal, geoFenceLocal, eventObservable, analyticsRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
