/*
 * Creates GetMonitoringTab objects for Dagger from one SessionRepository provider held in a final
 * field.
 */
package com.jalberix.wialon.domain.interactor.monitoring;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMonitoringTab_Factory implements Factory<GetMonitoringTab> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetMonitoringTab_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetMonitoringTab get() {
    // The repository is fetched on each call, so a change in what the provider returns shows up in
    // the next instance built.
    return new GetMonitoringTab(sessionRepositoryProvider.get());
  }

  public static GetMonitoringTab_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetMonitoringTab_Factory(sessionRepositoryProvider);
  }
}
