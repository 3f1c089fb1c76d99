/*
 * Builds UnitsListPresenter instances for Dagger from ten providers covering units with states,
 * session item updates, event subscription and listening, the item repository, navigation by app
 * and by intent, locator availability, analytics and report execution. The providers are only
 * stored until get() is called. Each call resolves all ten and passes them to a new presenter in a
 * fixed order.
 */
package com.jalberix.wialon.presentation.main.units;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.GetUnitsWithStates;
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable;
import com.jalberix.wialon.domain.interactor.ListenEvents;
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems;
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field holds one Provider that is set in the constructor and read only in get(). No
 * dependency is created when the factory itself is built.
 */
public final class UnitsListPresenter_Factory implements Factory<UnitsListPresenter> {
  private final Provider<GetUnitsWithStates> getUnitsProvider;

  /**
   * It is named updateMonitoringUnitsProvider but typed UpdateSessionItems, and it supplies the
   * presenter's second argument.
   */
  private final Provider<UpdateSessionItems> updateMonitoringUnitsProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  /**
   * The ItemRepository provider is the only repository among the ten dependencies and feeds the
   * fourth argument.
   */
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<ListenEvents> listenEventsProvider;

  private final Provider<IsLocatorAvailable> isLocatorAvailableProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<IsReportExecuting> isReportExecutingProvider;

  /**
   * No null check is made on any provider. A null value is stored and causes a
   * NullPointerException only when get() reads it.
   */
  public UnitsListPresenter_Factory(Provider<GetUnitsWithStates> getUnitsProvider,
      Provider<UpdateSessionItems> updateMonitoringUnitsProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<ListenEvents> listenEventsProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IsReportExecuting> isReportExecutingProvider) {
    this.getUnitsProvider = getUnitsProvider;
    this.updateMonitoringUnitsProvider = updateMonitoringUnitsProvider;
    this.subscriberProvider = subscriberProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.listenEventsProvider = listenEventsProvider;
    this.isLocatorAvailableProvider = isLocatorAvailableProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.isReportExecutingProvider = isReportExecutingProvider;
  }

  @Override
  public UnitsListPresenter get() {
    // Arguments are evaluated left to right, so the ten lookups follow field order. If
    // itemRepositoryProvider (the fourth) throws, the six after it are never called and no
    // presenter is built. A new UnitsListPresenter is returned per successful call.
    return new UnitsListPresenter(getUnitsProvider.get(), updateMonitoringUnitsProvider.get(),
        subscriberProvider.get(), itemRepositoryProvider.get(), appNavigatorProvider.get(),
        intentNavigatorProvider.get(), listenEventsProvider.get(), isLocatorAvailableProvider.get(),
        analyticsPostEventProvider.get(), isReportExecutingProvider.get());
  }

  /**
   * Passes its ten providers to the constructor in the same order. Every parameter has a distinct
   * Provider type, so misordered arguments fail at compile time.
   */
  public static UnitsListPresenter_Factory create(Provider<GetUnitsWithStates> getUnitsProvider,
      Provider<UpdateSessionItems> updateMonitoringUnitsProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<ListenEvents> listenEventsProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IsReportExecuting> isReportExecutingProvider) {
    return new UnitsListPresenter_Factory(getUnitsProvider, updateMonitoringUnitsProvider,
        subscriberProvider, itemRepositoryProvider, appNavigatorProvider, intentNavigatorProvider,
        listenEventsProvider, isLocatorAvailableProvider, analyticsPostEventProvider,
        isReportExecutingProvider);
  }
}
