/*
 * Supplies GetAccounts instances for Dagger, each built around the account repository the stored
 * provider returns.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAccounts_Factory implements Factory<GetAccounts> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public GetAccounts_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public GetAccounts get() {
    // Each call constructs a new GetAccounts; the provider is consulted on every call rather than
    // once at construction.
    return new GetAccounts(accountRepositoryProvider.get());
  }

  public static GetAccounts_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new GetAccounts_Factory(accountRepositoryProvider);
  }
}
