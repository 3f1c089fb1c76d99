/*
 * Builds SingleLoginPresenter objects from an AddAccount provider and a navigator provider,
 * resolving both only inside get.
 */
package com.jalberix.wialon.presentation.login;

import com.jalberix.wialon.domain.interactor.auth.AddAccount;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleLoginPresenter_Factory implements Factory<SingleLoginPresenter> {
  private final Provider<AddAccount> addAccountUiProvider;

  private final Provider<AppNavigator> navigatorProvider;

  public SingleLoginPresenter_Factory(Provider<AddAccount> addAccountUiProvider,
      Provider<AppNavigator> navigatorProvider) {
    this.addAccountUiProvider = addAccountUiProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Fetches AddAccount before the navigator, matching the presenter constructor's parameter order,
   * and returns a new presenter on every call.
   */
  @Override
  public SingleLoginPresenter get() {
    return new SingleLoginPresenter(addAccountUiProvider.get(), navigatorProvider.get());
  }

  /**
   * Behaves the same as the constructor. It returns a new factory on each call and does no null
   * checks.
   */
  public static SingleLoginPresenter_Factory create(Provider<AddAccount> addAccountUiProvider,
      Provider<AppNavigator> navigatorProvider) {
    return new SingleLoginPresenter_Factory(addAccountUiProvider, navigatorProvider);
  }
}
