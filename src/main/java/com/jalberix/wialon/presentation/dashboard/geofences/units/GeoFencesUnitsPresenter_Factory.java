/*
 * Creates GeoFencesUnitsPresenter instances from eight providers. Besides the geofence query,
 * event listener, navigator, subscriber and analytics poster, it takes a report-execution check,
 * an intent navigator and a locator-availability check. Construction only records the providers.
 * get() resolves all eight in one pass and hands them to a newly built presenter, so no presenter
 * is reused across calls.
 */
package com.jalberix.wialon.presentation.dashboard.geofences.units;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable;
import com.jalberix.wialon.domain.interactor.ListenEvents;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences;
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoFencesUnitsPresenter_Factory
    implements Factory<GeoFencesUnitsPresenter> {
  /**
   * Each provider maps to exactly one constructor argument. The fields are final and never
   * reassigned after the constructor runs.
   */
  private final Provider<GetDashboardGeoFences> getDashboardGeoFencesProvider;

  private final Provider<ListenEvents> listenEventsProvider;

  private final Provider<IsReportExecuting> isReportExecutingProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<IsLocatorAvailable> isLocatorAvailableProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  /**
   * The parameter order here is the order create() expects, and it must stay aligned with the
   * arguments forwarded in get().
   */
  public GeoFencesUnitsPresenter_Factory(
      Provider<GetDashboardGeoFences> getDashboardGeoFencesProvider,
      Provider<ListenEvents> listenEventsProvider,
      Provider<IsReportExecuting> isReportExecutingProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<EventSubscriber> subscriberProvider) {
    this.getDashboardGeoFencesProvider = getDashboardGeoFencesProvider;
    this.listenEventsProvider = listenEventsProvider;
    this.isReportExecutingProvider = isReportExecutingProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.isLocatorAvailableProvider = isLocatorAvailableProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.subscriberProvider = subscriberProvider;
  }

  @Override
  public GeoFencesUnitsPresenter get() {
    // Every call resolves all eight providers again before construction. If a provider throws, the
    // presenter is not built and the exception propagates to the caller of get().
    return new GeoFencesUnitsPresenter(
        getDashboardGeoFencesProvider.get(),
        listenEventsProvider.get(),
        isReportExecutingProvider.get(),
        intentNavigatorProvider.get(),
        analyticsPostEventProvider.get(),
        isLocatorAvailableProvider.get(),
        appNavigatorProvider.get(),
        subscriberProvider.get());
  }

  /**
   * Takes the same eight providers in the same order as the constructor and forwards them
   * unchanged, giving callers a static entry point.
   */
  public static GeoFencesUnitsPresenter_Factory create(
      Provider<GetDashboardGeoFences> getDashboardGeoFencesProvider,
      Provider<ListenEvents> listenEventsProvider,
      Provider<IsReportExecuting> isReportExecutingProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<EventSubscriber> subscriberProvider) {
    return new GeoFencesUnitsPresenter_Factory(
        getDashboardGeoFencesProvider,
        listenEventsProvider,
        isReportExecutingProvider,
        intentNavigatorProvider,
        analyticsPostEventProvider,
        isLocatorAvailableProvider,
        appNavigatorProvider,
        subscriberProvider);
  }
}
