/*
 * Creates SetMonitoringTab objects for Dagger from a SessionRepository provider that is read
 * lazily in get().
 */
package com.jalberix.wialon.domain.interactor.monitoring;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetMonitoringTab_Factory implements Factory<SetMonitoringTab> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SetMonitoringTab_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public SetMonitoringTab get() {
    // Whether this object and a GetMonitoringTab share one SessionRepository depends on the
    // provider each factory is given, not on this class.
    return new SetMonitoringTab(sessionRepositoryProvider.get());
  }

  public static SetMonitoringTab_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SetMonitoringTab_Factory(sessionRepositoryProvider);
  }
}
