/*
 * Builds MapPresenter instances from eight providers. These supply an event subscriber, two
 * navigators, the all-units query, location listening, location lookup, session item updates and
 * the monitoring tab lookup. The constructor stores the providers unchanged, and get() resolves
 * each one once per call and passes the values to a new presenter in declaration order. The
 * factory holds no other state, so every presenter it returns is a separate object even when the
 * providers hand back shared dependencies.
 */
package com.jalberix.wialon.presentation.map;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.GetAllUnits;
import com.jalberix.wialon.domain.interactor.location.GetLocation;
import com.jalberix.wialon.domain.interactor.location.ListenLocation;
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringTab;
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapPresenter_Factory implements Factory<MapPresenter> {
  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<GetAllUnits> getAllUnitsProvider;

  private final Provider<ListenLocation> listenLocationProvider;

  private final Provider<GetLocation> getLocationProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  /**
   * Holds the UpdateSessionItems provider. Its value is passed as the seventh presenter argument,
   * between the intent navigator and the monitoring tab lookup.
   */
  private final Provider<UpdateSessionItems> updateMonitoringUnitsProvider;

  private final Provider<GetMonitoringTab> getMonitoringTabProvider;

  public MapPresenter_Factory(
      Provider<EventSubscriber> subscriberProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<GetAllUnits> getAllUnitsProvider,
      Provider<ListenLocation> listenLocationProvider,
      Provider<GetLocation> getLocationProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<UpdateSessionItems> updateMonitoringUnitsProvider,
      Provider<GetMonitoringTab> getMonitoringTabProvider) {
    this.subscriberProvider = subscriberProvider;
    this.navigatorProvider = navigatorProvider;
    this.getAllUnitsProvider = getAllUnitsProvider;
    this.listenLocationProvider = listenLocationProvider;
    this.getLocationProvider = getLocationProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.updateMonitoringUnitsProvider = updateMonitoringUnitsProvider;
    this.getMonitoringTabProvider = getMonitoringTabProvider;
  }

  @Override
  public MapPresenter get() {
    // AppNavigator and IntentNavigator are resolved separately, so the presenter receives both. A
    // failure at any of the eight provider calls stops creation and propagates to the caller.
    return new MapPresenter(
        subscriberProvider.get(),
        navigatorProvider.get(),
        getAllUnitsProvider.get(),
        listenLocationProvider.get(),
        getLocationProvider.get(),
        intentNavigatorProvider.get(),
        updateMonitoringUnitsProvider.get(),
        getMonitoringTabProvider.get());
  }

  /**
   * This static entry point uses the constructor's parameter order. The providers are not checked
   * or called here, so problems only appear when get() runs.
   */
  public static MapPresenter_Factory create(
      Provider<EventSubscriber> subscriberProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<GetAllUnits> getAllUnitsProvider,
      Provider<ListenLocation> listenLocationProvider,
      Provider<GetLocation> getLocationProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<UpdateSessionItems> updateMonitoringUnitsProvider,
      Provider<GetMonitoringTab> getMonitoringTabProvider) {
    return new MapPresenter_Factory(
        subscriberProvider,
        navigatorProvider,
        getAllUnitsProvider,
        listenLocationProvider,
        getLocationProvider,
        intentNavigatorProvider,
        updateMonitoringUnitsProvider,
        getMonitoringTabProvider);
  }
}
