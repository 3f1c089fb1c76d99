/*
 * Supplies SetDateOfLocalExpirationAlertShown objects through Dagger's Factory interface from a
 * SessionRepository provider; the constructor only stores it, and the repository is fetched each
 * time get() creates an instance.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetDateOfLocalExpirationAlertShown_Factory implements Factory<SetDateOfLocalExpirationAlertShown> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SetDateOfLocalExpirationAlertShown_Factory(
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public SetDateOfLocalExpirationAlertShown get() {
    // A fresh instance is made per call, so any shared state comes only from what the provider
    // returns.
    return new SetDateOfLocalExpirationAlertShown(sessionRepositoryProvider.get());
  }

  public static SetDateOfLocalExpirationAlertShown_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SetDateOfLocalExpirationAlertShown_Factory(sessionRepositoryProvider);
  }
}
