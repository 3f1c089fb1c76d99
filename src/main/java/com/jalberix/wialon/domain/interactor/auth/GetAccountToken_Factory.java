/*
 * Supplies GetAccountToken instances for Dagger, each built around the account repository the
 * stored provider returns.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAccountToken_Factory implements Factory<GetAccountToken> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public GetAccountToken_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public GetAccountToken get() {
    // Each call constructs a new GetAccountToken; the provider is consulted on every call rather
    // than once at construction.
    return new GetAccountToken(accountRepositoryProvider.get());
  }

  public static GetAccountToken_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new GetAccountToken_Factory(accountRepositoryProvider);
  }
}
