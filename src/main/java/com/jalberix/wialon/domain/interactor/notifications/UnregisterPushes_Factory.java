/*
 * Supplies UnregisterPushes instances for injection by holding a NotificationRepository provider
 * that is read only when get() runs, not at construction.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnregisterPushes_Factory implements Factory<UnregisterPushes> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public UnregisterPushes_Factory(Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public UnregisterPushes get() {
    // A new UnregisterPushes is made per call; holding the provider rather than a repository lets
    // the dependency be resolved lazily.
    return new UnregisterPushes(notificationRepositoryProvider.get());
  }

  public static UnregisterPushes_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new UnregisterPushes_Factory(notificationRepositoryProvider);
  }
}
