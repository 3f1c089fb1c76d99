/*
 * Supplies MainContentPresenter objects through Dagger's Factory contract from three providers:
 * one that reads the monitoring tab, one that sets it, and the app navigator. The providers are
 * stored up front and resolved only inside get(), which builds a fresh presenter on each call.
 */
package com.jalberix.wialon.presentation.main;

import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringTab;
import com.jalberix.wialon.domain.interactor.monitoring.SetMonitoringTab;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainContentPresenter_Factory implements Factory<MainContentPresenter> {
  private final Provider<GetMonitoringTab> getMonitoringTabProvider;

  private final Provider<SetMonitoringTab> setMonitoringTabProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  public MainContentPresenter_Factory(Provider<GetMonitoringTab> getMonitoringTabProvider,
      Provider<SetMonitoringTab> setMonitoringTabProvider,
      Provider<AppNavigator> appNavigatorProvider) {
    this.getMonitoringTabProvider = getMonitoringTabProvider;
    this.setMonitoringTabProvider = setMonitoringTabProvider;
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public MainContentPresenter get() {
    // The three lookups run left to right in the presenter's constructor order. If one throws, the
    // later ones are skipped and no presenter is returned.
    return new MainContentPresenter(getMonitoringTabProvider.get(), setMonitoringTabProvider.get(),
        appNavigatorProvider.get());
  }

  public static MainContentPresenter_Factory create(
      Provider<GetMonitoringTab> getMonitoringTabProvider,
      Provider<SetMonitoringTab> setMonitoringTabProvider,
      Provider<AppNavigator> appNavigatorProvider) {
    // Adds no logic beyond the constructor. It exists so callers can build the factory from a
    // static method.
    return new MainContentPresenter_Factory(getMonitoringTabProvider, setMonitoringTabProvider, appNavigatorProvider);
  }
}
