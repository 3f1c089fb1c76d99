/*
 * Builds NotificationEditPresenter instances on demand from four injected providers. The
 * constructor and create only store the providers, so nothing is resolved until get() runs. Each
 * get() call asks every provider once and passes the results, in the presenter's constructor
 * order, to a new presenter.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit;

import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences;
import com.jalberix.wialon.domain.interactor.notifications.DeleteNotification;
import com.jalberix.wialon.domain.interactor.notifications.UpdateNotification;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationEditPresenter_Factory implements Factory<NotificationEditPresenter> {
  private final Provider<DeleteNotification> deleteNotificationProvider;

  private final Provider<UpdateNotification> updateNotificationProvider;

  private final Provider<GetGeoFences> getGeoFencesProvider;

  private final Provider<AppNavigator> navigatorProvider;

  /**
   * Providers are kept exactly as given, so a null provider shows up only later, as a
   * NullPointerException inside get().
   */
  public NotificationEditPresenter_Factory(
      Provider<DeleteNotification> deleteNotificationProvider,
      Provider<UpdateNotification> updateNotificationProvider,
      Provider<GetGeoFences> getGeoFencesProvider,
      Provider<AppNavigator> navigatorProvider) {
    this.deleteNotificationProvider = deleteNotificationProvider;
    this.updateNotificationProvider = updateNotificationProvider;
    this.getGeoFencesProvider = getGeoFencesProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public NotificationEditPresenter get() {
    // A new presenter is made on every call. Whether the four dependencies are shared between
    // presenters depends only on what each provider returns.
    return new NotificationEditPresenter(
        deleteNotificationProvider.get(),
        updateNotificationProvider.get(),
        getGeoFencesProvider.get(),
        navigatorProvider.get());
  }

  public static NotificationEditPresenter_Factory create(
      Provider<DeleteNotification> deleteNotificationProvider,
      Provider<UpdateNotification> updateNotificationProvider,
      Provider<GetGeoFences> getGeoFencesProvider,
      Provider<AppNavigator> navigatorProvider) {
    return new NotificationEditPresenter_Factory(deleteNotificationProvider, updateNotificationProvider, getGeoFencesProvider, navigatorProvider);
  }
}
