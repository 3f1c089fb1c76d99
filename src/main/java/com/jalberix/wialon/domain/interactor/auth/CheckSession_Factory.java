/*
 * Supplies CheckSession instances for Dagger, each built around the session repository the stored
 * provider returns.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckSession_Factory implements Factory<CheckSession> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public CheckSession_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public CheckSession get() {
    // Each call constructs a new CheckSession; the provider is consulted on every call rather than
    // once at construction.
    return new CheckSession(sessionRepositoryProvider.get());
  }

  public static CheckSession_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new CheckSession_Factory(sessionRepositoryProvider);
  }
}
