/*
 * Produces GetNextNotificationMessages objects for Dagger, passing each one the
 * NotificationRepository taken from the stored provider at call time.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNextNotificationMessages_Factory implements Factory<GetNextNotificationMessages> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public GetNextNotificationMessages_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public GetNextNotificationMessages get() {
    // Nothing is kept between calls, so state held inside one GetNextNotificationMessages object
    // does not carry into the next; only what the repository keeps can.
    return new GetNextNotificationMessages(notificationRepositoryProvider.get());
  }

  public static GetNextNotificationMessages_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new GetNextNotificationMessages_Factory(notificationRepositoryProvider);
  }
}
