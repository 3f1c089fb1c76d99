/*
 * Yields a new TriggerTypeGeoFencePresenter on each get() call, handing it whatever GetGeoFences
 * the stored provider returns for that call.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit;

import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TriggerTypeGeoFencePresenter_Factory implements Factory<TriggerTypeGeoFencePresenter> {
  private final Provider<GetGeoFences> getGeoFencesProvider;

  public TriggerTypeGeoFencePresenter_Factory(Provider<GetGeoFences> getGeoFencesProvider) {
    this.getGeoFencesProvider = getGeoFencesProvider;
  }

  @Override
  public TriggerTypeGeoFencePresenter get() {
    return new TriggerTypeGeoFencePresenter(
        getGeoFencesProvider.get());
  }

  public static TriggerTypeGeoFencePresenter_Factory create(
      Provider<GetGeoFences> getGeoFencesProvider) {
    // Works the same as the constructor: the provider is stored untouched and is not resolved
    // until get() runs.
    return new TriggerTypeGeoFencePresenter_Factory(getGeoFencesProvider);
  }
}
