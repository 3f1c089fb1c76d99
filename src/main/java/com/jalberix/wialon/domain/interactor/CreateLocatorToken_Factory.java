package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new CreateLocatorToken on every get(). The SessionRepository provider is consulted
 * each time rather than once at construction.
 */
public final class CreateLocatorToken_Factory implements Factory<CreateLocatorToken> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public CreateLocatorToken_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public CreateLocatorToken get() {
    return new CreateLocatorToken(sessionRepositoryProvider.get());
  }

  public static CreateLocatorToken_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new CreateLocatorToken_Factory(sessionRepositoryProvider);
  }
}
