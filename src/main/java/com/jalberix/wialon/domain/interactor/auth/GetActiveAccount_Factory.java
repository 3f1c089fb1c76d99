/*
 * Supplies GetActiveAccount instances for Dagger, each built around the account repository the
 * stored provider returns.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetActiveAccount_Factory implements Factory<GetActiveAccount> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public GetActiveAccount_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public GetActiveAccount get() {
    // Each call constructs a new GetActiveAccount; the provider is consulted on every call rather
    // than once at construction.
    return new GetActiveAccount(accountRepositoryProvider.get());
  }

  public static GetActiveAccount_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new GetActiveAccount_Factory(accountRepositoryProvider);
  }
}
