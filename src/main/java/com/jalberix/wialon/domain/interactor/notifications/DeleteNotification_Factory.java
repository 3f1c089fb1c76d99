/*
 * Creates DeleteNotification objects for Dagger from a NotificationRepository provider, which the
 * constructor stores without resolving.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteNotification_Factory implements Factory<DeleteNotification> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public DeleteNotification_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public DeleteNotification get() {
    return new DeleteNotification(notificationRepositoryProvider.get());
  }

  public static DeleteNotification_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    // Returns a new factory around the same provider; the provider must be non-null, since get()
    // calls it without a check.
    return new DeleteNotification_Factory(notificationRepositoryProvider);
  }
}
