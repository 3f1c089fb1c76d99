/*
 * Builds IsHostingMonitoringMode instances for Dagger. The SessionRepository provider is kept as
 * given and consulted once per get() call, never in the constructor.
 */
package com.jalberix.wialon.domain.interactor.monitoring;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsHostingMonitoringMode_Factory implements Factory<IsHostingMonitoringMode> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public IsHostingMonitoringMode_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public IsHostingMonitoringMode get() {
    // Returns a new object each time, so any state an IsHostingMonitoringMode keeps is not shared
    // between two get() results.
    return new IsHostingMonitoringMode(sessionRepositoryProvider.get());
  }

  public static IsHostingMonitoringMode_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new IsHostingMonitoringMode_Factory(sessionRepositoryProvider);
  }
}
