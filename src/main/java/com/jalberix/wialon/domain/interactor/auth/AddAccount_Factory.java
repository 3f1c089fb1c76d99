/*
 * Supplies AddAccount instances for Dagger, each built around the account repository the stored
 * provider returns.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddAccount_Factory implements Factory<AddAccount> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public AddAccount_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public AddAccount get() {
    // Each call constructs a new AddAccount; the provider is consulted on every call rather than
    // once at construction.
    return new AddAccount(accountRepositoryProvider.get());
  }

  public static AddAccount_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new AddAccount_Factory(accountRepositoryProvider);
  }
}
