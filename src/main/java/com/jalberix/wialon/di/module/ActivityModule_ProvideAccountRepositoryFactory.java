/*
 * Supplies an AccountRepository by passing the Activity from contextProvider to
 * ActivityModule.provideAccountRepository, with a null check around the result. Callers can build
 * a factory with create and call get, or call proxyProvideAccountRepository when they already hold
 * an Activity.
 */
package com.jalberix.wialon.di.module;

import android.app.Activity;

import com.jalberix.wialon.domain.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideAccountRepositoryFactory implements Factory<AccountRepository> {
  private final ActivityModule module;

  private final Provider<Activity> contextProvider;

  public ActivityModule_ProvideAccountRepositoryFactory(ActivityModule module, Provider<Activity> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountRepository get() {
    // The Activity is fetched on every call. If the module returns a null repository, this throws
    // a NullPointerException carrying this message instead of passing the null on.
    return Preconditions.checkNotNull(module.provideAccountRepository(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityModule_ProvideAccountRepositoryFactory create(ActivityModule module, Provider<Activity> contextProvider) {
    return new ActivityModule_ProvideAccountRepositoryFactory(module, contextProvider);
  }

  public static AccountRepository proxyProvideAccountRepository(ActivityModule instance, Activity context) {
    return Preconditions.checkNotNull(instance.provideAccountRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
