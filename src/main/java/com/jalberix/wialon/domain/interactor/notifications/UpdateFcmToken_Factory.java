/*
 * Produces UpdateFcmToken interactors; unlike the neighbouring notification factories, its single
 * dependency is an AppSettingsRepository rather than a NotificationRepository.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateFcmToken_Factory implements Factory<UpdateFcmToken> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public UpdateFcmToken_Factory(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public UpdateFcmToken get() {
    // Each get() builds a fresh UpdateFcmToken around whatever repository the provider yields on
    // that call.
    return new UpdateFcmToken(appSettingsRepositoryProvider.get());
  }

  public static UpdateFcmToken_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new UpdateFcmToken_Factory(appSettingsRepositoryProvider);
  }
}
