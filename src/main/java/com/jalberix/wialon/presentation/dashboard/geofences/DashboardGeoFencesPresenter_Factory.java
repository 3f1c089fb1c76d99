/*
 * Supplies DashboardGeoFencesPresenter instances from five providers: the geofence dashboard
 * query, the navigator, the event subscriber, the analytics poster and the event listener.
 * Providers are stored at construction and read only inside get(), which builds a new presenter on
 * each call.
 */
package com.jalberix.wialon.presentation.dashboard.geofences;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.ListenEvents;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardGeoFencesPresenter_Factory
    implements Factory<DashboardGeoFencesPresenter> {
  /**
   * Five providers, one per presenter constructor argument. None is checked for null here, so a
   * missing one surfaces as NullPointerException at the first get().
   */
  private final Provider<GetDashboardGeoFences> getDashboardGeoFencesProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<ListenEvents> listenEventsProvider;

  public DashboardGeoFencesPresenter_Factory(
      Provider<GetDashboardGeoFences> getDashboardGeoFencesProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<ListenEvents> listenEventsProvider) {
    this.getDashboardGeoFencesProvider = getDashboardGeoFencesProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.subscriberProvider = subscriberProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.listenEventsProvider = listenEventsProvider;
  }

  @Override
  public DashboardGeoFencesPresenter get() {
    // The argument order differs from the parent dashboard factory: here the subscriber comes
    // before the analytics poster, matching this presenter's constructor.
    return new DashboardGeoFencesPresenter(
        getDashboardGeoFencesProvider.get(),
        appNavigatorProvider.get(),
        subscriberProvider.get(),
        analyticsPostEventProvider.get(),
        listenEventsProvider.get());
  }

  /**
   * Convenience wrapper over the constructor that takes the providers in the same order and
   * returns a new, unshared factory.
   */
  public static DashboardGeoFencesPresenter_Factory create(
      Provider<GetDashboardGeoFences> getDashboardGeoFencesProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<ListenEvents> listenEventsProvider) {
    return new DashboardGeoFencesPresenter_Factory(
        getDashboardGeoFencesProvider,
        appNavigatorProvider,
        subscriberProvider,
        analyticsPostEventProvider,
        listenEventsProvider);
  }
}
