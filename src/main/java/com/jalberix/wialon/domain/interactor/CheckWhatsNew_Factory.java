/*
 * Creates CheckWhatsNew for Dagger with two dependencies, an AppSettingsRepository and a
 * WhatsNewRepository, each held as a Provider. Neither is resolved until get is called, and both
 * are resolved again on every call.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;
import com.jalberix.wialon.domain.repository.WhatsNewRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckWhatsNew_Factory implements Factory<CheckWhatsNew> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private final Provider<WhatsNewRepository> whatsNewRepositoryProvider;

  public CheckWhatsNew_Factory(Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<WhatsNewRepository> whatsNewRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    this.whatsNewRepositoryProvider = whatsNewRepositoryProvider;
  }

  @Override
  public CheckWhatsNew get() {
    // The app-settings repository is resolved before the what's-new repository, and they are
    // passed in that order, matching CheckWhatsNew's constructor parameters. Each call returns a
    // new instance.
    return new CheckWhatsNew(appSettingsRepositoryProvider.get(), whatsNewRepositoryProvider.get());
  }

  public static CheckWhatsNew_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<WhatsNewRepository> whatsNewRepositoryProvider) {
    // Only wraps the providers; it does not validate or resolve them.
    return new CheckWhatsNew_Factory(appSettingsRepositoryProvider, whatsNewRepositoryProvider);
  }
}
