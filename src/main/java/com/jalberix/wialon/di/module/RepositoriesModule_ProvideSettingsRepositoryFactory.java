/*
 * Gives Dagger a SettingsRepository by calling RepositoriesModule.provideSettingsRepository with
 * an Android Context, the session and app-settings stores, the event observable and a batch
 * remote. Construction only captures the module and five providers. get resolves each provider
 * once per call, in the order listed, and forwards the results through the static proxy, which
 * refuses a null repository.
 */
package com.jalberix.wialon.di.module;

import android.content.Context;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideSettingsRepositoryFactory implements Factory<SettingsRepository> {
  private final RepositoriesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  private final Provider<EventObservable> observableProvider;

  private final Provider<BatchRemote> batchRemoteProvider;

  public RepositoriesModule_ProvideSettingsRepositoryFactory(RepositoriesModule module,
      Provider<Context> contextProvider, Provider<SessionLocal> sessionLocalProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<EventObservable> observableProvider, Provider<BatchRemote> batchRemoteProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.observableProvider = observableProvider;
    this.batchRemoteProvider = batchRemoteProvider;
  }

  @Override
  public SettingsRepository get() {
    // This factory keeps no instance, so every get call runs the module method again and returns
    // whatever it yields. The order of the arguments mirrors proxyProvideSettingsRepository's
    // parameters and must stay in step with them.
    return proxyProvideSettingsRepository(module, contextProvider.get(), sessionLocalProvider.get(), appSettingsLocalProvider.get(), observableProvider.get(), batchRemoteProvider.get());
  }

  public static RepositoriesModule_ProvideSettingsRepositoryFactory create(
      RepositoriesModule module, Provider<Context> contextProvider,
      Provider<SessionLocal> sessionLocalProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<EventObservable> observableProvider, Provider<BatchRemote> batchRemoteProvider) {
    return new RepositoriesModule_ProvideSettingsRepositoryFactory(module, contextProvider, sessionLocalProvider, appSettingsLocalProvider, observableProvider, batchRemoteProvider);
  }

  public static SettingsRepository proxyProvideSettingsRepository(RepositoriesModule instance,
      Context context, SessionLocal sessionLocal, AppSettingsLocal appSettingsLocal,
      EventObservable observable, BatchRemote batchRemote) {
    // If provideSettingsRepository returns null, checkNotNull throws a NullPointerException
    // carrying this message rather than letting null reach code that depends on the settings
    // repository.
    return Preconditions.checkNotNull(instance.provideSettingsRepository(context, sessionLocal, appSettingsLocal, observable, batchRemote), "Cannot return null from a non-@Nullable @Provides method");
  }
}
