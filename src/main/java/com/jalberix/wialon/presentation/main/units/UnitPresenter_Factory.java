/*
 * Produces UnitPresenter objects for Dagger from eleven providers covering all units with state, a
 * single unit with state, unit tracks, the unit info tab getter and setter, event subscription,
 * locator availability, report execution, navigation and analytics. Providers are stored once and
 * resolved only in get(). Each get() call builds a new presenter from the values the providers
 * return at that moment.
 */
package com.jalberix.wialon.presentation.main.units;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.GetAllUnitsWithState;
import com.jalberix.wialon.domain.interactor.GetUnitInfoTab;
import com.jalberix.wialon.domain.interactor.GetUnitTrack;
import com.jalberix.wialon.domain.interactor.GetUnitWithState;
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable;
import com.jalberix.wialon.domain.interactor.SetUnitInfoTab;
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every field is a Provider assigned in the constructor and read only in get(), so creating the
 * factory triggers no lookups.
 */
public final class UnitPresenter_Factory implements Factory<UnitPresenter> {
  /**
   * It is named getAllUnitsProvider but typed GetAllUnitsWithState, and it supplies the
   * presenter's first argument.
   */
  private final Provider<GetAllUnitsWithState> getAllUnitsProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<GetUnitTrack> getUnitTrackProvider;

  /**
   * It is named getUnitProvider but typed GetUnitWithState. It is distinct from
   * getAllUnitsProvider and feeds the fourth argument.
   */
  private final Provider<GetUnitWithState> getUnitProvider;

  private final Provider<IsLocatorAvailable> isLocatorAvailableProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  /**
   * The info-tab getter and setter are separate providers. They go to the eighth and ninth
   * constructor arguments respectively.
   */
  private final Provider<GetUnitInfoTab> getUnitInfoTabProvider;

  private final Provider<SetUnitInfoTab> setUnitInfoTabProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<IsReportExecuting> isReportExecutingProvider;

  /**
   * Assigns each provider as passed, without checking for null. A null one surfaces only as a
   * NullPointerException inside get().
   */
  public UnitPresenter_Factory(Provider<GetAllUnitsWithState> getAllUnitsProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<GetUnitTrack> getUnitTrackProvider,
      Provider<GetUnitWithState> getUnitProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<GetUnitInfoTab> getUnitInfoTabProvider,
      Provider<SetUnitInfoTab> setUnitInfoTabProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<IsReportExecuting> isReportExecutingProvider) {
    this.getAllUnitsProvider = getAllUnitsProvider;
    this.subscriberProvider = subscriberProvider;
    this.getUnitTrackProvider = getUnitTrackProvider;
    this.getUnitProvider = getUnitProvider;
    this.isLocatorAvailableProvider = isLocatorAvailableProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.getUnitInfoTabProvider = getUnitInfoTabProvider;
    this.setUnitInfoTabProvider = setUnitInfoTabProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.isReportExecutingProvider = isReportExecutingProvider;
  }

  @Override
  public UnitPresenter get() {
    // The eleven lookups run left to right in field order. If getUnitTrackProvider (the third)
    // throws, the remaining eight are skipped and no presenter exists. Each completed call returns
    // a new UnitPresenter.
    return new UnitPresenter(getAllUnitsProvider.get(), subscriberProvider.get(),
        getUnitTrackProvider.get(), getUnitProvider.get(), isLocatorAvailableProvider.get(),
        intentNavigatorProvider.get(), analyticsPostEventProvider.get(),
        getUnitInfoTabProvider.get(), setUnitInfoTabProvider.get(), appNavigatorProvider.get(),
        isReportExecutingProvider.get());
  }

  /**
   * Forwards its eleven providers unchanged to the constructor. The parameter types all differ, so
   * passing them in the wrong order does not compile.
   */
  public static UnitPresenter_Factory create(Provider<GetAllUnitsWithState> getAllUnitsProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<GetUnitTrack> getUnitTrackProvider, Provider<GetUnitWithState> getUnitProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<GetUnitInfoTab> getUnitInfoTabProvider,
      Provider<SetUnitInfoTab> setUnitInfoTabProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<IsReportExecuting> isReportExecutingProvider) {
    return new UnitPresenter_Factory(getAllUnitsProvider, subscriberProvider, getUnitTrackProvider,
        getUnitProvider, isLocatorAvailableProvider, intentNavigatorProvider,
        analyticsPostEventProvider, getUnitInfoTabProvider, setUnitInfoTabProvider,
        appNavigatorProvider, isReportExecutingProvider);
  }
}
