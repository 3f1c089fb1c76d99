/*
 * Creates SelectUnitsPresenter objects from two stored providers, one for SearchUnits and one for
 * SearchGroups. Building the factory only records the providers, and get() resolves both and
 * builds a new presenter each time.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit;

import com.jalberix.wialon.domain.interactor.SearchGroups;
import com.jalberix.wialon.domain.interactor.SearchUnits;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectUnitsPresenter_Factory implements Factory<SelectUnitsPresenter> {
  private final Provider<SearchUnits> getMonitoringUnitsProvider;

  private final Provider<SearchGroups> getMonitoringGroupsProvider;

  /**
   * Nothing is fetched here, so building this factory makes no calls on either provider.
   */
  public SelectUnitsPresenter_Factory(
      Provider<SearchUnits> getMonitoringUnitsProvider,
      Provider<SearchGroups> getMonitoringGroupsProvider) {
    this.getMonitoringUnitsProvider = getMonitoringUnitsProvider;
    this.getMonitoringGroupsProvider = getMonitoringGroupsProvider;
  }

  @Override
  public SelectUnitsPresenter get() {
    // Units are resolved before groups, and the arguments must stay in the presenter constructor's
    // parameter order.
    return new SelectUnitsPresenter(
        getMonitoringUnitsProvider.get(),
        getMonitoringGroupsProvider.get());
  }

  public static SelectUnitsPresenter_Factory create(
      Provider<SearchUnits> getMonitoringUnitsProvider,
      Provider<SearchGroups> getMonitoringGroupsProvider) {
    return new SelectUnitsPresenter_Factory(getMonitoringUnitsProvider, getMonitoringGroupsProvider);
  }
}
