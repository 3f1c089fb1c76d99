/*
 * Creates GetAllNotificationNames objects for Dagger from one NotificationRepository provider,
 * kept in a final field and read only inside get().
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAllNotificationNames_Factory implements Factory<GetAllNotificationNames> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public GetAllNotificationNames_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public GetAllNotificationNames get() {
    // Each call yields a distinct instance; the provider decides whether the repository behind it
    // is shared with other notification objects.
    return new GetAllNotificationNames(notificationRepositoryProvider.get());
  }

  public static GetAllNotificationNames_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new GetAllNotificationNames_Factory(notificationRepositoryProvider);
  }
}
