/*
 * Builds CheckPushes objects for Dagger from providers of the app settings, session and
 * notification repositories. Nothing is fetched until get(), which resolves all three and passes
 * them to the constructor in that order.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;
import com.jalberix.wialon.domain.repository.NotificationRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckPushes_Factory implements Factory<CheckPushes> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public CheckPushes_Factory(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public CheckPushes get() {
    // Each call queries every provider again and creates a new CheckPushes. If the notification
    // provider throws, the first two have already been asked and their results are dropped.
    return new CheckPushes(
        appSettingsRepositoryProvider.get(),
        sessionRepositoryProvider.get(),
        notificationRepositoryProvider.get());
  }

  /**
   * Same as the constructor; the three parameter types differ, so swapping arguments is a compile
   * error rather than a silent miswiring.
   */
  public static CheckPushes_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new CheckPushes_Factory(
        appSettingsRepositoryProvider, sessionRepositoryProvider, notificationRepositoryProvider);
  }
}
