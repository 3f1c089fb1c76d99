/*
 * Creates UpdatePushes interactors from a NotificationRepository provider; create() and the
 * constructor are interchangeable ways to obtain the factory.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatePushes_Factory implements Factory<UpdatePushes> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public UpdatePushes_Factory(Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public UpdatePushes get() {
    // The provider is read here rather than in the constructor, so building the factory never
    // requests a repository.
    return new UpdatePushes(notificationRepositoryProvider.get());
  }

  public static UpdatePushes_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new UpdatePushes_Factory(notificationRepositoryProvider);
  }
}
