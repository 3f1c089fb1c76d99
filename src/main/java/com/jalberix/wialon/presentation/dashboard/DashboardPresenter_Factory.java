/*
 * Builds DashboardPresenter instances from six injected providers. The constructor and the static
 * create method only store the providers, and nothing is resolved until get() runs. get() asks
 * each provider for a value in the order of the presenter constructor's parameters and passes the
 * values straight through. Each get() call constructs a fresh presenter, so whether presenters
 * share the six dependencies depends only on what the providers return.
 */
package com.jalberix.wialon.presentation.dashboard;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardConnectionStates;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardMotionTypes;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardPresenter_Factory implements Factory<DashboardPresenter> {
  /**
   * Held as providers rather than values so that resolution waits until get(). The constructor
   * stores them without null checks, so a null provider fails with NullPointerException only when
   * get() runs.
   */
  private final Provider<GetDashboardGeoFences> getDashboardGeoFencesProvider;

  private final Provider<GetDashboardConnectionStates> getDashboardConnectionStatesProvider;

  private final Provider<GetDashboardMotionTypes> getDashboardMotionTypesProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  public DashboardPresenter_Factory(
      Provider<GetDashboardGeoFences> getDashboardGeoFencesProvider,
      Provider<GetDashboardConnectionStates> getDashboardConnectionStatesProvider,
      Provider<GetDashboardMotionTypes> getDashboardMotionTypesProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> subscriberProvider) {
    this.getDashboardGeoFencesProvider = getDashboardGeoFencesProvider;
    this.getDashboardConnectionStatesProvider = getDashboardConnectionStatesProvider;
    this.getDashboardMotionTypesProvider = getDashboardMotionTypesProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.subscriberProvider = subscriberProvider;
  }

  @Override
  public DashboardPresenter get() {
    // Providers are called left to right in the same order as the DashboardPresenter constructor
    // parameters, so any reordering must change both sides together.
    return new DashboardPresenter(
        getDashboardGeoFencesProvider.get(),
        getDashboardConnectionStatesProvider.get(),
        getDashboardMotionTypesProvider.get(),
        appNavigatorProvider.get(),
        analyticsPostEventProvider.get(),
        subscriberProvider.get());
  }

  /**
   * Static equivalent of the constructor with the same parameter order. It returns a new factory
   * on every call.
   */
  public static DashboardPresenter_Factory create(
      Provider<GetDashboardGeoFences> getDashboardGeoFencesProvider,
      Provider<GetDashboardConnectionStates> getDashboardConnectionStatesProvider,
      Provider<GetDashboardMotionTypes> getDashboardMotionTypesProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> subscriberProvider) {
    return new DashboardPresenter_Factory(
        getDashboardGeoFencesProvider,
        getDashboardConnectionStatesProvider,
        getDashboardMotionTypesProvider,
        appNavigatorProvider,
        analyticsPostEventProvider,
        subscriberProvider);
  }
}
