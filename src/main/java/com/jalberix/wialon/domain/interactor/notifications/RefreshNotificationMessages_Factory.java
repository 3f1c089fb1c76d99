/*
 * Builds RefreshNotificationMessages instances for Dagger from one NotificationRepository
 * provider, which the constructor stores unresolved and get() queries once per call.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshNotificationMessages_Factory implements Factory<RefreshNotificationMessages> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public RefreshNotificationMessages_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public RefreshNotificationMessages get() {
    // Each call creates a separate object; whether refreshes through two of them act on one
    // repository depends on what the provider returns.
    return new RefreshNotificationMessages(notificationRepositoryProvider.get());
  }

  public static RefreshNotificationMessages_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new RefreshNotificationMessages_Factory(notificationRepositoryProvider);
  }
}
