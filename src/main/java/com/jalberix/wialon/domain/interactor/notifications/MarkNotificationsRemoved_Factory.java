/*
 * Produces MarkNotificationsRemoved objects for Dagger, each receiving the NotificationRepository
 * the stored provider returns when get() is called.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkNotificationsRemoved_Factory implements Factory<MarkNotificationsRemoved> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public MarkNotificationsRemoved_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public MarkNotificationsRemoved get() {
    return new MarkNotificationsRemoved(notificationRepositoryProvider.get());
  }

  /**
   * Same as the public constructor. The provider is stored unchecked and first used in get(),
   * where a null would throw a NullPointerException.
   */
  public static MarkNotificationsRemoved_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new MarkNotificationsRemoved_Factory(notificationRepositoryProvider);
  }
}
