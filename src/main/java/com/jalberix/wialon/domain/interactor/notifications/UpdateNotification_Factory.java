/*
 * Supplies UpdateNotification interactors to the injection graph, keeping only a
 * NotificationRepository provider and deferring its lookup to each get() call.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateNotification_Factory implements Factory<UpdateNotification> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public UpdateNotification_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public UpdateNotification get() {
    // No caching happens here: two get() calls return two distinct UpdateNotification objects,
    // which may still share one repository if the provider is scoped.
    return new UpdateNotification(notificationRepositoryProvider.get());
  }

  public static UpdateNotification_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new UpdateNotification_Factory(notificationRepositoryProvider);
  }
}
