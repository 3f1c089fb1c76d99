/*
 * Creates GeoFenceNotificationPresenter objects from a navigator provider and a CreateNotification
 * provider, resolving both only when get is called.
 */
package com.jalberix.wialon.presentation.geofences.geofencenotification;

import com.jalberix.wialon.domain.interactor.notifications.CreateNotification;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoFenceNotificationPresenter_Factory implements Factory<GeoFenceNotificationPresenter> {
  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<CreateNotification> createGeoFenceNotificationProvider;

  /**
   * Stores both providers without calling them; neither argument is checked for null.
   */
  public GeoFenceNotificationPresenter_Factory(Provider<AppNavigator> navigatorProvider,
      Provider<CreateNotification> createGeoFenceNotificationProvider) {
    this.navigatorProvider = navigatorProvider;
    this.createGeoFenceNotificationProvider = createGeoFenceNotificationProvider;
  }

  /**
   * Each call fetches the navigator first and then the CreateNotification value, and wraps both in
   * a new presenter; no presenter is cached between calls.
   */
  @Override
  public GeoFenceNotificationPresenter get() {
    return new GeoFenceNotificationPresenter(navigatorProvider.get(), createGeoFenceNotificationProvider.get());
  }

  /**
   * Static shortcut for the constructor that returns a separate factory on each call.
   */
  public static GeoFenceNotificationPresenter_Factory create(
      Provider<AppNavigator> navigatorProvider,
      Provider<CreateNotification> createGeoFenceNotificationProvider) {
    return new GeoFenceNotificationPresenter_Factory(navigatorProvider, createGeoFenceNotificationProvider);
  }
}
