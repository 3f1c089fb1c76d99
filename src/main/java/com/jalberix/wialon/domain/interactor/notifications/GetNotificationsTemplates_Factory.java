/*
 * Builds GetNotificationsTemplates instances for Dagger from a NotificationRepository provider
 * that is stored unresolved and queried once per get() call.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNotificationsTemplates_Factory implements Factory<GetNotificationsTemplates> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public GetNotificationsTemplates_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public GetNotificationsTemplates get() {
    // Returns a new object every time. The provider is called first, so if it throws, no instance
    // is built.
    return new GetNotificationsTemplates(notificationRepositoryProvider.get());
  }

  public static GetNotificationsTemplates_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new GetNotificationsTemplates_Factory(notificationRepositoryProvider);
  }
}
