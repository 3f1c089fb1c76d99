/*
 * Supplies MarkAllNotificationMessagesAsRead instances to Dagger from a NotificationRepository
 * provider held in a final field and consulted only inside get().
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkAllNotificationMessagesAsRead_Factory implements Factory<MarkAllNotificationMessagesAsRead> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public MarkAllNotificationMessagesAsRead_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public MarkAllNotificationMessagesAsRead get() {
    // Each get() makes one provider call and one construction. If the provider throws, the
    // exception passes straight to the caller and nothing is built.
    return new MarkAllNotificationMessagesAsRead(notificationRepositoryProvider.get());
  }

  public static MarkAllNotificationMessagesAsRead_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new MarkAllNotificationMessagesAsRead_Factory(notificationRepositoryProvider);
  }
}
