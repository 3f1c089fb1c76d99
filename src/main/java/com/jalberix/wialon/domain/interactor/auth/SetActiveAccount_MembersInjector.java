/*
 * Dagger members injector that sets SetActiveAccount's accountRepository, calling the provider's
 * get on each injectMembers.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetActiveAccount_MembersInjector implements MembersInjector<SetActiveAccount> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public SetActiveAccount_MembersInjector(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public void injectMembers(SetActiveAccount instance) {
    injectAccountRepository(instance, accountRepositoryProvider.get());
  }

  public static MembersInjector<SetActiveAccount> create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new SetActiveAccount_MembersInjector(accountRepositoryProvider);
  }

  public static void injectAccountRepository(
      SetActiveAccount instance, AccountRepository accountRepository) {
    // A direct field write, so accountRepository has to be reachable from this package and not
    // final; called alone it sets the field without a provider.
    instance.accountRepository = accountRepository;
  }
}
