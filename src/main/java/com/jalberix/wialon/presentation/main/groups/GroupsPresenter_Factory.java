/*
 * Creates GroupsPresenter instances for Dagger from nine providers covering grouped units with
 * state, session item updates, event subscription and listening, navigation by app and by intent,
 * analytics, locator availability and report execution. The constructor and create() only store
 * the providers. Each get() call then resolves all nine and hands them to a new presenter in a
 * fixed order.
 */
package com.jalberix.wialon.presentation.main.groups;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.GetGroupedUnitsWithState;
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable;
import com.jalberix.wialon.domain.interactor.ListenEvents;
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems;
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field holds a Provider set once in the constructor and read only in get(). No dependency is
 * looked up while the factory is being built.
 */
public final class GroupsPresenter_Factory implements Factory<GroupsPresenter> {
  private final Provider<GetGroupedUnitsWithState> getGroupedUnitsWithStateProvider;

  private final Provider<UpdateSessionItems> updateSessionItemsProvider;

  /**
   * Holds the EventSubscriber provider, which is distinct from the ListenEvents provider two
   * fields below. The two feed the third and fourth constructor arguments respectively.
   */
  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<ListenEvents> listenEventsProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<IsLocatorAvailable> isLocatorAvailableProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<IsReportExecuting> isReportExecutingProvider;

  /**
   * The providers are stored without any null check. A null provider is noticed only when get()
   * calls it and throws a NullPointerException.
   */
  public GroupsPresenter_Factory(
      Provider<GetGroupedUnitsWithState> getGroupedUnitsWithStateProvider,
      Provider<UpdateSessionItems> updateSessionItemsProvider,
      Provider<EventSubscriber> subscriberProvider, Provider<ListenEvents> listenEventsProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<IsReportExecuting> isReportExecutingProvider) {
    this.getGroupedUnitsWithStateProvider = getGroupedUnitsWithStateProvider;
    this.updateSessionItemsProvider = updateSessionItemsProvider;
    this.subscriberProvider = subscriberProvider;
    this.listenEventsProvider = listenEventsProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.isLocatorAvailableProvider = isLocatorAvailableProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.isReportExecutingProvider = isReportExecutingProvider;
  }

  @Override
  public GroupsPresenter get() {
    // The nine lookups are evaluated left to right. If, for example, isLocatorAvailableProvider
    // (the seventh) throws, intentNavigatorProvider and isReportExecutingProvider are never asked
    // and no presenter is created. Every successful call yields a new GroupsPresenter.
    return new GroupsPresenter(getGroupedUnitsWithStateProvider.get(),
        updateSessionItemsProvider.get(), subscriberProvider.get(), listenEventsProvider.get(),
        appNavigatorProvider.get(), analyticsPostEventProvider.get(), isLocatorAvailableProvider.get(),
        intentNavigatorProvider.get(), isReportExecutingProvider.get());
  }

  /**
   * Passes its nine providers straight to the constructor in the same order. Because every
   * parameter type is a different Provider type, a swapped argument fails to compile.
   */
  public static GroupsPresenter_Factory create(
      Provider<GetGroupedUnitsWithState> getGroupedUnitsWithStateProvider,
      Provider<UpdateSessionItems> updateSessionItemsProvider,
      Provider<EventSubscriber> subscriberProvider, Provider<ListenEvents> listenEventsProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<IsReportExecuting> isReportExecutingProvider) {
    return new GroupsPresenter_Factory(getGroupedUnitsWithStateProvider, updateSessionItemsProvider,
        subscriberProvider, listenEventsProvider, appNavigatorProvider, analyticsPostEventProvider,
        isLocatorAvailableProvider, intentNavigatorProvider, isReportExecutingProvider);
  }
}
