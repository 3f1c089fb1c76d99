/*
 * Creates ContentVisibilityPresenter objects from seven providers. They cover unit and group
 * search, the hosting monitoring-mode check, reading monitoring unit and group ids, and updating
 * monitoring units and groups. The constructor only stores the providers, and each get() call
 * resolves all seven and passes them to a new presenter. Units and groups are paired throughout in
 * the same order used by the constructor arguments: search first, then the mode check, then the id
 * reads, then the updates.
 */
package com.jalberix.wialon.presentation.main.visibility;

import com.jalberix.wialon.domain.interactor.SearchGroups;
import com.jalberix.wialon.domain.interactor.SearchUnits;
import com.jalberix.wialon.domain.interactor.UpdateMonitoringGroups;
import com.jalberix.wialon.domain.interactor.UpdateMonitoringUnits;
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringGroupIds;
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringUnitIds;
import com.jalberix.wialon.domain.interactor.monitoring.IsHostingMonitoringMode;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentVisibilityPresenter_Factory implements Factory<ContentVisibilityPresenter> {
  private final Provider<SearchUnits> searchUnitsProvider;

  private final Provider<SearchGroups> searchGroupsProvider;

  private final Provider<IsHostingMonitoringMode> isHostingMonitoringModeProvider;

  private final Provider<GetMonitoringUnitIds> getMonitoringUnitIdsProvider;

  private final Provider<GetMonitoringGroupIds> getMonitoringGroupIdsProvider;

  private final Provider<UpdateMonitoringUnits> updateMonitoringUnitsProvider;

  private final Provider<UpdateMonitoringGroups> updateMonitoringGroupsProvider;

  public ContentVisibilityPresenter_Factory(
      Provider<SearchUnits> searchUnitsProvider,
      Provider<SearchGroups> searchGroupsProvider,
      Provider<IsHostingMonitoringMode> isHostingMonitoringModeProvider,
      Provider<GetMonitoringUnitIds> getMonitoringUnitIdsProvider,
      Provider<GetMonitoringGroupIds> getMonitoringGroupIdsProvider,
      Provider<UpdateMonitoringUnits> updateMonitoringUnitsProvider,
      Provider<UpdateMonitoringGroups> updateMonitoringGroupsProvider) {
    this.searchUnitsProvider = searchUnitsProvider;
    this.searchGroupsProvider = searchGroupsProvider;
    this.isHostingMonitoringModeProvider = isHostingMonitoringModeProvider;
    this.getMonitoringUnitIdsProvider = getMonitoringUnitIdsProvider;
    this.getMonitoringGroupIdsProvider = getMonitoringGroupIdsProvider;
    this.updateMonitoringUnitsProvider = updateMonitoringUnitsProvider;
    this.updateMonitoringGroupsProvider = updateMonitoringGroupsProvider;
  }

  @Override
  public ContentVisibilityPresenter get() {
    // All seven providers are asked, left to right, on every call, regardless of which
    // dependencies the presenter later uses. An exception from any provider aborts creation.
    return new ContentVisibilityPresenter(
        searchUnitsProvider.get(),
        searchGroupsProvider.get(),
        isHostingMonitoringModeProvider.get(),
        getMonitoringUnitIdsProvider.get(),
        getMonitoringGroupIdsProvider.get(),
        updateMonitoringUnitsProvider.get(),
        updateMonitoringGroupsProvider.get());
  }

  /**
   * This static counterpart of the constructor keeps the identical parameter order. Swapping the
   * unit and group providers of the same role would not type-check, because their declared types
   * differ, for example SearchUnits and SearchGroups.
   */
  public static ContentVisibilityPresenter_Factory create(
      Provider<SearchUnits> searchUnitsProvider,
      Provider<SearchGroups> searchGroupsProvider,
      Provider<IsHostingMonitoringMode> isHostingMonitoringModeProvider,
      Provider<GetMonitoringUnitIds> getMonitoringUnitIdsProvider,
      Provider<GetMonitoringGroupIds> getMonitoringGroupIdsProvider,
      Provider<UpdateMonitoringUnits> updateMonitoringUnitsProvider,
      Provider<UpdateMonitoringGroups> updateMonitoringGroupsProvider) {
    return new ContentVisibilityPresenter_Factory(
        searchUnitsProvider,
        searchGroupsProvider,
        isHostingMonitoringModeProvider,
        getMonitoringUnitIdsProvider,
        getMonitoringGroupIdsProvider,
        updateMonitoringUnitsProvider,
        updateMonitoringGroupsProvider);
  }
}
