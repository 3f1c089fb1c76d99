/*
 * Creates GetUnreadNotificationNames objects for Dagger, each wired to the NotificationRepository
 * the stored provider yields when get() runs.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUnreadNotificationNames_Factory implements Factory<GetUnreadNotificationNames> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public GetUnreadNotificationNames_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public GetUnreadNotificationNames get() {
    return new GetUnreadNotificationNames(notificationRepositoryProvider.get());
  }

  /**
   * Wraps the argument in a new factory exactly as the constructor does; repeated calls give
   * separate factories that share the same provider.
   */
  public static GetUnreadNotificationNames_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new GetUnreadNotificationNames_Factory(notificationRepositoryProvider);
  }
}
