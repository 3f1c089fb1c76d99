/*
 * Builds SetActiveAccount with its no-argument constructor and then sets its account repository
 * through SetActiveAccount_MembersInjector. The other factories here pass dependencies to the
 * constructor instead.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetActiveAccount_Factory implements Factory<SetActiveAccount> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public SetActiveAccount_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public SetActiveAccount get() {
    SetActiveAccount instance = new SetActiveAccount();
    // The repository is set after construction, so it has to happen before the instance is
    // returned.
    SetActiveAccount_MembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    return instance;
  }

  public static SetActiveAccount_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new SetActiveAccount_Factory(accountRepositoryProvider);
  }

  /**
   * Proxies {@link SetActiveAccount#<init>()}.
   */
  public static SetActiveAccount newSetActiveAccount() {
    // This skips the injection step, so the repository is not set by this code.
    return new SetActiveAccount();
  }
}
