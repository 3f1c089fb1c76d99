/*
 * Builds a BaseMapPresenter for Dagger from six providers, one per constructor dependency, and
 * resolves them only when get() runs. The providers are fixed at construction, either directly or
 * through create(), so every presenter this factory makes draws its settings, event, location and
 * unit-list collaborators from the same sources.
 */
package com.jalberix.wialon.presentation.map.base;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.ApplyAppSettings;
import com.jalberix.wialon.domain.interactor.GetAllUnits;
import com.jalberix.wialon.domain.interactor.LoadSettings;
import com.jalberix.wialon.domain.interactor.location.GetLocation;
import com.jalberix.wialon.domain.interactor.location.ListenLocation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseMapPresenter_Factory implements Factory<BaseMapPresenter> {
  private final Provider<LoadSettings> loadSettingsProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<ListenLocation> listenLocationProvider;

  private final Provider<GetLocation> getLocationProvider;

  private final Provider<ApplyAppSettings> applyAppSettingsProvider;

  private final Provider<GetAllUnits> getAllUnitsProvider;

  /**
   * Stores the providers without calling them, so nothing is resolved here; a null provider
   * surfaces only as a NullPointerException when get() later dereferences it.
   */
  public BaseMapPresenter_Factory(
      Provider<LoadSettings> loadSettingsProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<ListenLocation> listenLocationProvider,
      Provider<GetLocation> getLocationProvider,
      Provider<ApplyAppSettings> applyAppSettingsProvider,
      Provider<GetAllUnits> getAllUnitsProvider) {
    this.loadSettingsProvider = loadSettingsProvider;
    this.subscriberProvider = subscriberProvider;
    this.listenLocationProvider = listenLocationProvider;
    this.getLocationProvider = getLocationProvider;
    this.applyAppSettingsProvider = applyAppSettingsProvider;
    this.getAllUnitsProvider = getAllUnitsProvider;
  }

  @Override
  public BaseMapPresenter get() {
    // Each call builds a new presenter and queries every provider again, left to right from
    // loadSettingsProvider to getAllUnitsProvider; the positions must match the presenter
    // constructor's parameter order.
    return new BaseMapPresenter(
        loadSettingsProvider.get(),
        subscriberProvider.get(),
        listenLocationProvider.get(),
        getLocationProvider.get(),
        applyAppSettingsProvider.get(),
        getAllUnitsProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the identical order.
   */
  public static BaseMapPresenter_Factory create(
      Provider<LoadSettings> loadSettingsProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<ListenLocation> listenLocationProvider,
      Provider<GetLocation> getLocationProvider,
      Provider<ApplyAppSettings> applyAppSettingsProvider,
      Provider<GetAllUnits> getAllUnitsProvider) {
    return new BaseMapPresenter_Factory(
        loadSettingsProvider,
        subscriberProvider,
        listenLocationProvider,
        getLocationProvider,
        applyAppSettingsProvider,
        getAllUnitsProvider);
  }
}
