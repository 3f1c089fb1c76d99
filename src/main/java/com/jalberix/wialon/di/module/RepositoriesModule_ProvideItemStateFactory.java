/*
 * Produces an ItemStateRepository from a PeriodicWorker plus ten data and event sources. Each is
 * resolved through its stored Provider, and all eleven values go to
 * RepositoriesModule.provideItemState. Its inputs largely overlap those of the ItemRepository
 * factory but come in a different order, starting with the worker, so argument lists cannot be
 * copied between the two. The constructor or create fixes the module and Providers, get() resolves
 * them anew on each call, and the static proxy method calls the module with ready instances. A
 * null from the module produces a NullPointerException in both paths.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.data.repository.session.SessionRemote;
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal;
import com.jalberix.wialon.data.updater.PeriodicWorker;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.ItemStateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideItemStateFactory implements Factory<ItemStateRepository> {
  private final RepositoriesModule module;

  /**
   * The only dependency here that the ItemRepository factory does not also take; it is the first
   * argument to provideItemState.
   */
  private final Provider<PeriodicWorker> workerProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<UserMessagesLocal> userMessagesLocalProvider;

  private final Provider<SessionRemote> sessionRemoteProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  private final Provider<ItemLocal> itemLocalProvider;

  private final Provider<ItemRemote> itemRemoteProvider;

  private final Provider<BatchRemote> batchRemoteProvider;

  private final Provider<EventObservable> eventObservableProvider;

  private final Provider<GeoFenceLocal> geoFenceLocalProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  /**
   * Stores each Provider without resolving it, so building this factory creates no worker and
   * touches no data source; that happens only in get().
   */
  public RepositoriesModule_ProvideItemStateFactory(
      RepositoriesModule module,
      Provider<PeriodicWorker> workerProvider,
      Provider<SessionLocal> sessionLocalProvider,
      Provider<UserMessagesLocal> userMessagesLocalProvider,
      Provider<SessionRemote> sessionRemoteProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<ItemLocal> itemLocalProvider,
      Provider<ItemRemote> itemRemoteProvider,
      Provider<BatchRemote> batchRemoteProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<GeoFenceLocal> geoFenceLocalProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.module = module;
    this.workerProvider = workerProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.userMessagesLocalProvider = userMessagesLocalProvider;
    this.sessionRemoteProvider = sessionRemoteProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.batchRemoteProvider = batchRemoteProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.geoFenceLocalProvider = geoFenceLocalProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  /**
   * No caching happens here: two get() calls run provideItemState twice and resolve all eleven
   * Providers twice.
   */
  @Override
  public ItemStateRepository get() {
    // Arguments are evaluated left to right, worker first and analytics repository last; a
    // Provider that throws stops the chain before the module runs, and a null module result raises
    // the NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideItemState(
            workerProvider.get(),
            sessionLocalProvider.get(),
            userMessagesLocalProvider.get(),
            sessionRemoteProvider.get(),
            appSettingsLocalProvider.get(),
            itemLocalProvider.get(),
            itemRemoteProvider.get(),
            batchRemoteProvider.get(),
            eventObservableProvider.get(),
            geoFenceLocalProvider.get(),
            analyticsRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, taking the same eleven Providers in the same order and
   * checking none of them.
   */
  public static RepositoriesModule_ProvideItemStateFactory create(
      RepositoriesModule module,
      Provider<PeriodicWorker> workerProvider,
      Provider<SessionLocal> sessionLocalProvider,
      Provider<UserMessagesLocal> userMessagesLocalProvider,
      Provider<SessionRemote> sessionRemoteProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<ItemLocal> itemLocalProvider,
      Provider<ItemRemote> itemRemoteProvider,
      Provider<BatchRemote> batchRemoteProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<GeoFenceLocal> geoFenceLocalProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new RepositoriesModule_ProvideItemStateFactory(module, workerProvider, sessionLocalProvider, userMessagesLocalProvider, sessionRemoteProvider, appSettingsLocalProvider, itemLocalProvider, itemRemoteProvider, batchRemoteProvider, eventObservableProvider, geoFenceLocalProvider, analyticsRepositoryProvider);
  }

  /**
   * Takes the module instance first, then the eleven resolved dependencies in provideItemState's
   * order; no Provider is consulted.
   */
  public static ItemStateRepository proxyProvideItemState(
      RepositoriesModule instance,
      PeriodicWorker worker,
      SessionLocal sessionLocal,
      UserMessagesLocal userMessagesLocal,
      SessionRemote sessionRemote,
      AppSettingsLocal appSettingsLocal,
      ItemLocal itemLocal,
      ItemRemote itemRemote,
      BatchRemote batchRemote,
      EventObservable eventObservable,
      GeoFenceLocal geoFenceLocal,
      AnalyticsRepository analyticsRepository) {
    return Preconditions.checkNotNull(
        instance.provideItemState(worker, sessionLocal, userMessagesLocal, sessionRemote, appSettingsLocal, itemLocal, itemRemote, batchRemote, eventObservable, geoFenceLocal, analyticsRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
