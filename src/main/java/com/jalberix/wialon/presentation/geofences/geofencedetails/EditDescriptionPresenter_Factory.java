/*
 * Supplies EditDescriptionPresenter instances, each built around an UpdateGeoFenceDescription
 * fetched from the stored provider when get runs.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails;

import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFenceDescription;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditDescriptionPresenter_Factory implements Factory<EditDescriptionPresenter> {
  private final Provider<UpdateGeoFenceDescription> updateGeoFenceDescriptionProvider;

  public EditDescriptionPresenter_Factory(
      Provider<UpdateGeoFenceDescription> updateGeoFenceDescriptionProvider) {
    this.updateGeoFenceDescriptionProvider = updateGeoFenceDescriptionProvider;
  }

  /**
   * Every call creates a new presenter and asks the provider again. Two presenters share an
   * UpdateGeoFenceDescription only if that provider returns the same object each time.
   */
  @Override
  public EditDescriptionPresenter get() {
    return new EditDescriptionPresenter(updateGeoFenceDescriptionProvider.get());
  }

  public static EditDescriptionPresenter_Factory create(
      Provider<UpdateGeoFenceDescription> updateGeoFenceDescriptionProvider) {
    return new EditDescriptionPresenter_Factory(updateGeoFenceDescriptionProvider);
  }
}
