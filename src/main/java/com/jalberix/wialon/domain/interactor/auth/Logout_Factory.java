/*
 * Supplies Logout instances for Dagger from two stored providers, one for the session repository
 * and one for the account repository. Both are called on every get(), so each Logout gets whatever
 * values they yield at that moment.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AccountRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Logout_Factory implements Factory<Logout> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public Logout_Factory(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public Logout get() {
    // Arguments go in the order Logout's constructor declares them, session first and account
    // second; a null provider fails here, not when it is stored.
    return new Logout(sessionRepositoryProvider.get(), accountRepositoryProvider.get());
  }

  public static Logout_Factory create(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new Logout_Factory(sessionRepositoryProvider, accountRepositoryProvider);
  }
}
