/*
 * Builds a GeoFenceDetailsPresenter from seven providers: navigation; loading, updating and
 * creating a geofence; address resolution; GetResourceMeasure; and GetCurrentResourceMeasure. The
 * providers are captured at construction and left untouched until get, which resolves all seven
 * and hands them to a fresh presenter. The static create method and the public constructor produce
 * identical factories, so callers may use either.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails;

import com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure;
import com.jalberix.wialon.domain.interactor.GetResourceMeasure;
import com.jalberix.wialon.domain.interactor.ResolveAddress;
import com.jalberix.wialon.domain.interactor.geofence.CreateGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails;
import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFence;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoFenceDetailsPresenter_Factory implements Factory<GeoFenceDetailsPresenter> {
  /**
   * All provider fields are final and assigned once, so a factory keeps the same dependency
   * sources for its whole life.
   */
  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<LoadGeoFenceDetails> loadGeoFenceDetailsProvider;

  private final Provider<UpdateGeoFence> updateGeoFenceProvider;

  private final Provider<CreateGeoFence> createGeoFenceProvider;

  private final Provider<ResolveAddress> resolveAddressProvider;

  private final Provider<GetResourceMeasure> getResourceMeasureProvider;

  private final Provider<GetCurrentResourceMeasure> getCurrentResourceMeasureProvider;

  /**
   * Copies each provider into its field unchanged and calls none of them, so building the factory
   * has no side effects on the dependencies.
   */
  public GeoFenceDetailsPresenter_Factory(Provider<AppNavigator> navigatorProvider,
      Provider<LoadGeoFenceDetails> loadGeoFenceDetailsProvider,
      Provider<UpdateGeoFence> updateGeoFenceProvider,
      Provider<CreateGeoFence> createGeoFenceProvider,
      Provider<ResolveAddress> resolveAddressProvider,
      Provider<GetResourceMeasure> getResourceMeasureProvider,
      Provider<GetCurrentResourceMeasure> getCurrentResourceMeasureProvider) {
    this.navigatorProvider = navigatorProvider;
    this.loadGeoFenceDetailsProvider = loadGeoFenceDetailsProvider;
    this.updateGeoFenceProvider = updateGeoFenceProvider;
    this.createGeoFenceProvider = createGeoFenceProvider;
    this.resolveAddressProvider = resolveAddressProvider;
    this.getResourceMeasureProvider = getResourceMeasureProvider;
    this.getCurrentResourceMeasureProvider = getCurrentResourceMeasureProvider;
  }

  /**
   * Arguments are evaluated left to right, so the navigator is fetched first and
   * GetCurrentResourceMeasure last. If any provider throws, the values already fetched are
   * discarded and no presenter is returned.
   */
  @Override
  public GeoFenceDetailsPresenter get() {
    return new GeoFenceDetailsPresenter(navigatorProvider.get(), loadGeoFenceDetailsProvider.get(), updateGeoFenceProvider.get(), createGeoFenceProvider.get(), resolveAddressProvider.get(), getResourceMeasureProvider.get(), getCurrentResourceMeasureProvider.get());
  }

  /**
   * Returns a new factory on each call. It performs no validation, so a null provider causes an
   * exception only when get is later invoked.
   */
  public static GeoFenceDetailsPresenter_Factory create(
      Provider<AppNavigator> navigatorProvider,
      Provider<LoadGeoFenceDetails> loadGeoFenceDetailsProvider,
      Provider<UpdateGeoFence> updateGeoFenceProvider,
      Provider<CreateGeoFence> createGeoFenceProvider,
      Provider<ResolveAddress> resolveAddressProvider,
      Provider<GetResourceMeasure> getResourceMeasureProvider,
      Provider<GetCurrentResourceMeasure> getCurrentResourceMeasureProvider) {
    return new GeoFenceDetailsPresenter_Factory(navigatorProvider, loadGeoFenceDetailsProvider, updateGeoFenceProvider, createGeoFenceProvider, resolveAddressProvider, getResourceMeasureProvider, getCurrentResourceMeasureProvider);
  }
}
