/*
 * Supplies IsLocatorAvailable objects through Dagger's Factory interface from one
 * SessionRepository provider that is resolved only when get() runs, never at construction.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsLocatorAvailable_Factory implements Factory<IsLocatorAvailable> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public IsLocatorAvailable_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public IsLocatorAvailable get() {
    // Returns a fresh IsLocatorAvailable each time rather than reusing a prior one.
    return new IsLocatorAvailable(sessionRepositoryProvider.get());
  }

  public static IsLocatorAvailable_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new IsLocatorAvailable_Factory(sessionRepositoryProvider);
  }
}
