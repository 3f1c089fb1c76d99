/*
 * Supplies GetMonitoringGroupIds instances to Dagger, each built around the SessionRepository the
 * stored provider returns when get() is called.
 */
package com.jalberix.wialon.domain.interactor.monitoring;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMonitoringGroupIds_Factory implements Factory<GetMonitoringGroupIds> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetMonitoringGroupIds_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetMonitoringGroupIds get() {
    // No instance is cached here; every get() queries the provider again and builds another
    // GetMonitoringGroupIds.
    return new GetMonitoringGroupIds(sessionRepositoryProvider.get());
  }

  public static GetMonitoringGroupIds_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetMonitoringGroupIds_Factory(sessionRepositoryProvider);
  }
}
