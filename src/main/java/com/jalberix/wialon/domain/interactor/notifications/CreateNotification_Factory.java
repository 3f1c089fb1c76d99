/*
 * Supplies CreateNotification instances to Dagger, each receiving the NotificationRepository the
 * stored provider returns at call time.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateNotification_Factory implements Factory<CreateNotification> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public CreateNotification_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public CreateNotification get() {
    // There is no caching: two get() calls yield two distinct CreateNotification objects, though
    // the provider may hand both of them the same repository.
    return new CreateNotification(notificationRepositoryProvider.get());
  }

  public static CreateNotification_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new CreateNotification_Factory(notificationRepositoryProvider);
  }
}
