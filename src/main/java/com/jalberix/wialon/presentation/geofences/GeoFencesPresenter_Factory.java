/*
 * Builds a GeoFencesPresenter on demand from ten injected providers: navigation, the geofence list
 * with visibility, visibility changes, deletion, CanCrudGeoFences, CanCrudNotification, detail
 * loading, copying, analytics and event subscription. The constructor and the static create method
 * only store the providers and call none of them, so nothing is resolved until get runs. Each call
 * to get asks every provider for a value and passes the ten results to a new presenter, so the
 * factory never caches a presenter.
 */
package com.jalberix.wialon.presentation.geofences;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.CanCrudNotification;
import com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences;
import com.jalberix.wialon.domain.interactor.geofence.ChangeGeoFenceVisibility;
import com.jalberix.wialon.domain.interactor.geofence.CopyGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.DeleteGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesWithVisibility;
import com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoFencesPresenter_Factory implements Factory<GeoFencesPresenter> {
  /**
   * Providers are kept rather than resolved values so that each dependency is fetched only when
   * get runs. Whether a fetch returns a shared object or a new one is decided by the provider's
   * own binding, not by this factory.
   */
  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<GetGeoFencesWithVisibility> getGeoFencesProvider;

  private final Provider<ChangeGeoFenceVisibility> changeGeoFenceVisibilityProvider;

  private final Provider<DeleteGeoFence> deleteGeoFenceProvider;

  private final Provider<CanCrudGeoFences> canCrudGeoFencesProvider;

  private final Provider<CanCrudNotification> canCrudNotificationProvider;

  private final Provider<LoadGeoFenceDetails> loadGeoFenceDetailsProvider;

  private final Provider<CopyGeoFence> copyGeoFenceProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  /**
   * Stores the providers as given, with no null checks. A null provider is accepted here and only
   * fails with a NullPointerException when get dereferences it.
   */
  public GeoFencesPresenter_Factory(Provider<AppNavigator> navigatorProvider,
      Provider<GetGeoFencesWithVisibility> getGeoFencesProvider,
      Provider<ChangeGeoFenceVisibility> changeGeoFenceVisibilityProvider,
      Provider<DeleteGeoFence> deleteGeoFenceProvider,
      Provider<CanCrudGeoFences> canCrudGeoFencesProvider,
      Provider<CanCrudNotification> canCrudNotificationProvider,
      Provider<LoadGeoFenceDetails> loadGeoFenceDetailsProvider,
      Provider<CopyGeoFence> copyGeoFenceProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> subscriberProvider) {
    this.navigatorProvider = navigatorProvider;
    this.getGeoFencesProvider = getGeoFencesProvider;
    this.changeGeoFenceVisibilityProvider = changeGeoFenceVisibilityProvider;
    this.deleteGeoFenceProvider = deleteGeoFenceProvider;
    this.canCrudGeoFencesProvider = canCrudGeoFencesProvider;
    this.canCrudNotificationProvider = canCrudNotificationProvider;
    this.loadGeoFenceDetailsProvider = loadGeoFenceDetailsProvider;
    this.copyGeoFenceProvider = copyGeoFenceProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.subscriberProvider = subscriberProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are called in this order: navigator,
   * geofence list, visibility, delete, CanCrudGeoFences, CanCrudNotification, details, copy,
   * analytics, subscriber. That order matters only if a provider has side effects. A provider that
   * throws stops construction before the presenter exists.
   */
  @Override
  public GeoFencesPresenter get() {
    return new GeoFencesPresenter(navigatorProvider.get(), getGeoFencesProvider.get(), changeGeoFenceVisibilityProvider.get(), deleteGeoFenceProvider.get(), canCrudGeoFencesProvider.get(), canCrudNotificationProvider.get(), loadGeoFenceDetailsProvider.get(), copyGeoFenceProvider.get(), analyticsPostEventProvider.get(), subscriberProvider.get());
  }

  /**
   * Static entry point that behaves the same as the constructor. It returns a new factory on every
   * call, unlike a stateless factory that can share one instance.
   */
  public static GeoFencesPresenter_Factory create(Provider<AppNavigator> navigatorProvider,
      Provider<GetGeoFencesWithVisibility> getGeoFencesProvider,
      Provider<ChangeGeoFenceVisibility> changeGeoFenceVisibilityProvider,
      Provider<DeleteGeoFence> deleteGeoFenceProvider,
      Provider<CanCrudGeoFences> canCrudGeoFencesProvider,
      Provider<CanCrudNotification> canCrudNotificationProvider,
      Provider<LoadGeoFenceDetails> loadGeoFenceDetailsProvider,
      Provider<CopyGeoFence> copyGeoFenceProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> subscriberProvider) {
    return new GeoFencesPresenter_Factory(navigatorProvider, getGeoFencesProvider, changeGeoFenceVisibilityProvider, deleteGeoFenceProvider, canCrudGeoFencesProvider, canCrudNotificationProvider, loadGeoFenceDetailsProvider, copyGeoFenceProvider, analyticsPostEventProvider, subscriberProvider);
  }
}
