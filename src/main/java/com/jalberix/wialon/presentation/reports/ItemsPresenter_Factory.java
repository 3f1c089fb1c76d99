/*
 * Supplies ItemsPresenter instances from three stored providers: unit search, group search and
 * report templates. The constructor and create only save the providers. Each get() call resolves
 * every provider once and builds a new presenter.
 */
package com.jalberix.wialon.presentation.reports;

import com.jalberix.wialon.domain.interactor.SearchGroups;
import com.jalberix.wialon.domain.interactor.SearchUnits;
import com.jalberix.wialon.domain.interactor.reports.GetTemplates;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemsPresenter_Factory implements Factory<ItemsPresenter> {
  private final Provider<SearchUnits> getMonitoringUnitsProvider;

  private final Provider<SearchGroups> getMonitoringGroupsProvider;

  private final Provider<GetTemplates> getTemplatesProvider;

  /**
   * A null provider is accepted here and only fails with a NullPointerException when get()
   * dereferences it.
   */
  public ItemsPresenter_Factory(
      Provider<SearchUnits> getMonitoringUnitsProvider,
      Provider<SearchGroups> getMonitoringGroupsProvider,
      Provider<GetTemplates> getTemplatesProvider) {
    this.getMonitoringUnitsProvider = getMonitoringUnitsProvider;
    this.getMonitoringGroupsProvider = getMonitoringGroupsProvider;
    this.getTemplatesProvider = getTemplatesProvider;
  }

  @Override
  public ItemsPresenter get() {
    // Dependencies are requested in the order units, groups, templates, and this order must match
    // the ItemsPresenter constructor.
    return new ItemsPresenter(
        getMonitoringUnitsProvider.get(),
        getMonitoringGroupsProvider.get(),
        getTemplatesProvider.get());
  }

  public static ItemsPresenter_Factory create(
      Provider<SearchUnits> getMonitoringUnitsProvider,
      Provider<SearchGroups> getMonitoringGroupsProvider,
      Provider<GetTemplates> getTemplatesProvider) {
    return new ItemsPresenter_Factory(getMonitoringUnitsProvider, getMonitoringGroupsProvider, getTemplatesProvider);
  }
}
