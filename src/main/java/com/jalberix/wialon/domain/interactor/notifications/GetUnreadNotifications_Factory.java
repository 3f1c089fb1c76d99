/*
 * Hands Dagger new GetUnreadNotifications objects, each built from the NotificationRepository
 * fetched from the single stored provider at call time.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUnreadNotifications_Factory implements Factory<GetUnreadNotifications> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public GetUnreadNotifications_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public GetUnreadNotifications get() {
    // The factory keeps only the provider, never a repository, so the lookup repeats on each call
    // and each result is a distinct object.
    return new GetUnreadNotifications(notificationRepositoryProvider.get());
  }

  public static GetUnreadNotifications_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new GetUnreadNotifications_Factory(notificationRepositoryProvider);
  }
}
