/*
 * Hands out GetMonitoringUnitIds objects for Dagger, pairing each with the SessionRepository the
 * stored provider supplies at the moment of the call.
 */
package com.jalberix.wialon.domain.interactor.monitoring;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMonitoringUnitIds_Factory implements Factory<GetMonitoringUnitIds> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetMonitoringUnitIds_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetMonitoringUnitIds get() {
    return new GetMonitoringUnitIds(sessionRepositoryProvider.get());
  }

  /**
   * Equivalent to the constructor; the argument is stored unchecked, so a null provider fails only
   * later, inside get().
   */
  public static GetMonitoringUnitIds_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetMonitoringUnitIds_Factory(sessionRepositoryProvider);
  }
}
