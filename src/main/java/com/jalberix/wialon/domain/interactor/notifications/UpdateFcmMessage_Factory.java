/*
 * Produces UpdateFcmMessage interactors on demand, each wired to the NotificationRepository that
 * the stored provider returns at that moment.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateFcmMessage_Factory implements Factory<UpdateFcmMessage> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public UpdateFcmMessage_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public UpdateFcmMessage get() {
    return new UpdateFcmMessage(notificationRepositoryProvider.get());
  }

  public static UpdateFcmMessage_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    // Static counterpart of the constructor; both just capture the provider, so no repository is
    // requested until get() is first called.
    return new UpdateFcmMessage_Factory(notificationRepositoryProvider);
  }
}
