/*
 * Supplies RegisterPushes instances for injection: the constructor or create() stores a
 * NotificationRepository provider, and each get() reads it to build one interactor.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPushes_Factory implements Factory<RegisterPushes> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public RegisterPushes_Factory(Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public RegisterPushes get() {
    // The repository is fetched on every call, so whether instances share one repository rests on
    // the scope of the stored provider.
    return new RegisterPushes(notificationRepositoryProvider.get());
  }

  public static RegisterPushes_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new RegisterPushes_Factory(notificationRepositoryProvider);
  }
}
