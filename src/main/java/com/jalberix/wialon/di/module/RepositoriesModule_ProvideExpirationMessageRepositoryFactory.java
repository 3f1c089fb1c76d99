/*
 * Supplies the ExpirationInfoRepository binding through
 * RepositoriesModule.provideExpirationMessageRepository, passing it a SessionLocal, an
 * ExpirationLocal, an ExpirationRemote and an EventObservable. The four providers are held in
 * final fields and resolved only when get() is called. They are resolved again on every call,
 * since this factory keeps no built instance. The static proxy method is the path without
 * providers for a caller that already has the four objects, and it applies the same null check.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.expiration.ExpirationLocal;
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The bound type is ExpirationInfoRepository while the module method is named
 * provideExpirationMessageRepository, so looking up this binding needs both names.
 */
public final class RepositoriesModule_ProvideExpirationMessageRepositoryFactory implements Factory<ExpirationInfoRepository> {
  private final RepositoriesModule module;
  private final Provider<SessionLocal> sessionLocalProvider;
  private final Provider<ExpirationLocal> expirationLocalProvider;
  private final Provider<ExpirationRemote> expirationRemoteProvider;
  private final Provider<EventObservable> eventObservableProvider;

  public RepositoriesModule_ProvideExpirationMessageRepositoryFactory(RepositoriesModule module,
      Provider<SessionLocal> sessionLocalProvider,
      Provider<ExpirationLocal> expirationLocalProvider,
      Provider<ExpirationRemote> expirationRemoteProvider,
      Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.sessionLocalProvider = sessionLocalProvider;
    this.expirationLocalProvider = expirationLocalProvider;
    this.expirationRemoteProvider = expirationRemoteProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public ExpirationInfoRepository get() {
    // Arguments resolve in this order: session, expiration local, expiration remote, event
    // observable. A null from the module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideExpirationMessageRepository(sessionLocalProvider.get(), expirationLocalProvider.get(), expirationRemoteProvider.get(), eventObservableProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor, with parameters in the same order in which get() reads the fields.
   */
  public static RepositoriesModule_ProvideExpirationMessageRepositoryFactory create(
      RepositoriesModule module, Provider<SessionLocal> sessionLocalProvider,
      Provider<ExpirationLocal> expirationLocalProvider,
      Provider<ExpirationRemote> expirationRemoteProvider,
      Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideExpirationMessageRepositoryFactory(module, sessionLocalProvider, expirationLocalProvider, expirationRemoteProvider, eventObservableProvider);
  }

  public static ExpirationInfoRepository proxyProvideExpirationMessageRepository(
      RepositoriesModule instance, SessionLocal sessionLocal, ExpirationLocal expirationLocal,
      ExpirationRemote expirationRemote, EventObservable eventObservable) {
    return Preconditions.checkNotNull(
        instance.provideExpirationMessageRepository(sessionLocal, expirationLocal, expirationRemote, eventObservable),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
