/*
 * Supplies SetUnitInfoTab objects through Dagger's Factory interface from one SessionRepository
 * provider, resolved lazily inside get() rather than at construction.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetUnitInfoTab_Factory implements Factory<SetUnitInfoTab> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SetUnitInfoTab_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public SetUnitInfoTab get() {
    // Every call yields a new SetUnitInfoTab built around the provider's current repository.
    return new SetUnitInfoTab(sessionRepositoryProvider.get());
  }

  public static SetUnitInfoTab_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SetUnitInfoTab_Factory(sessionRepositoryProvider);
  }
}
