/*
 * Builds MotionStateUnitsPresenter instances; with nine providers it is the widest factory in this
 * dashboard group. The providers cover motion-type and connection-state queries, report and
 * locator checks, two navigators, event listening, analytics and the subscriber. The constructor
 * and create() only capture the providers, while get() pulls one value from each in the presenter
 * constructor's order and returns a new presenter every time. Unlike the geofence factories it
 * takes no geofence query, and unlike the top dashboard factory it adds report, locator and intent
 * dependencies.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable;
import com.jalberix.wialon.domain.interactor.ListenEvents;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardConnectionStates;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardMotionTypes;
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MotionStateUnitsPresenter_Factory
    implements Factory<MotionStateUnitsPresenter> {
  /**
   * Nine final provider fields, one per presenter constructor argument, each assigned once and
   * read only from get().
   */
  private final Provider<GetDashboardMotionTypes> getDashboardMotionTypesProvider;

  private final Provider<GetDashboardConnectionStates> getDashboardConnectionStatesProvider;

  private final Provider<IsReportExecuting> isReportExecutingProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<ListenEvents> listenEventsProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<IsLocatorAvailable> isLocatorAvailableProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  /**
   * No validation happens here. A null provider is stored as is and only fails with
   * NullPointerException when get() dereferences it.
   */
  public MotionStateUnitsPresenter_Factory(
      Provider<GetDashboardMotionTypes> getDashboardMotionTypesProvider,
      Provider<GetDashboardConnectionStates> getDashboardConnectionStatesProvider,
      Provider<IsReportExecuting> isReportExecutingProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<ListenEvents> listenEventsProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<EventSubscriber> subscriberProvider) {
    this.getDashboardMotionTypesProvider = getDashboardMotionTypesProvider;
    this.getDashboardConnectionStatesProvider = getDashboardConnectionStatesProvider;
    this.isReportExecutingProvider = isReportExecutingProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.listenEventsProvider = listenEventsProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.isLocatorAvailableProvider = isLocatorAvailableProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.subscriberProvider = subscriberProvider;
  }

  /**
   * Nothing is cached between calls, so repeated get() calls yield distinct presenters. The
   * dependencies inside them are whatever each provider returns at that moment.
   */
  @Override
  public MotionStateUnitsPresenter get() {
    // This order must match MotionStateUnitsPresenter's constructor: motion types, connection
    // states, report check, intent navigator, listener, analytics, locator check, app navigator,
    // subscriber.
    return new MotionStateUnitsPresenter(
        getDashboardMotionTypesProvider.get(),
        getDashboardConnectionStatesProvider.get(),
        isReportExecutingProvider.get(),
        intentNavigatorProvider.get(),
        listenEventsProvider.get(),
        analyticsPostEventProvider.get(),
        isLocatorAvailableProvider.get(),
        appNavigatorProvider.get(),
        subscriberProvider.get());
  }

  /**
   * Static factory with the same nine parameters as the constructor. Each call allocates a
   * separate factory that shares the given provider objects.
   */
  public static MotionStateUnitsPresenter_Factory create(
      Provider<GetDashboardMotionTypes> getDashboardMotionTypesProvider,
      Provider<GetDashboardConnectionStates> getDashboardConnectionStatesProvider,
      Provider<IsReportExecuting> isReportExecutingProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<ListenEvents> listenEventsProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<EventSubscriber> subscriberProvider) {
    return new MotionStateUnitsPresenter_Factory(
        getDashboardMotionTypesProvider,
        getDashboardConnectionStatesProvider,
        isReportExecutingProvider,
        intentNavigatorProvider,
        listenEventsProvider,
        analyticsPostEventProvider,
        isLocatorAvailableProvider,
        appNavigatorProvider,
        subscriberProvider);
  }
}
