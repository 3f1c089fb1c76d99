/*
 * Hands Dagger new EnableNotification objects, each built from a NotificationRepository fetched
 * from the stored provider at the time get() runs.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnableNotification_Factory implements Factory<EnableNotification> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public EnableNotification_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public EnableNotification get() {
    // The repository lookup is repeated for every instance, so the factory holds no repository
    // reference between calls.
    return new EnableNotification(notificationRepositoryProvider.get());
  }

  public static EnableNotification_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new EnableNotification_Factory(notificationRepositoryProvider);
  }
}
