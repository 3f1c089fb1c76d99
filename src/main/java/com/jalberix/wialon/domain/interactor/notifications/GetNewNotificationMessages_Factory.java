/*
 * Supplies GetNewNotificationMessages instances to Dagger, building each around whatever
 * NotificationRepository the stored provider returns when get() is called.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNewNotificationMessages_Factory implements Factory<GetNewNotificationMessages> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public GetNewNotificationMessages_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public GetNewNotificationMessages get() {
    return new GetNewNotificationMessages(notificationRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor. It neither resolves nor checks the provider, so a null
   * argument surfaces only as a NullPointerException from get().
   */
  public static GetNewNotificationMessages_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new GetNewNotificationMessages_Factory(notificationRepositoryProvider);
  }
}
