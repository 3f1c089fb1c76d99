/*
 * Supplies RemoveAccount instances for Dagger from two stored providers, one for the session
 * repository and one for the account repository. Both are called on every get(), so each
 * RemoveAccount gets whatever values they yield at that moment.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AccountRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveAccount_Factory implements Factory<RemoveAccount> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public RemoveAccount_Factory(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public RemoveAccount get() {
    // Arguments go in the order RemoveAccount's constructor declares them, session first and
    // account second; a null provider fails here, not when it is stored.
    return new RemoveAccount(sessionRepositoryProvider.get(), accountRepositoryProvider.get());
  }

  public static RemoveAccount_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new RemoveAccount_Factory(sessionRepositoryProvider, accountRepositoryProvider);
  }
}
