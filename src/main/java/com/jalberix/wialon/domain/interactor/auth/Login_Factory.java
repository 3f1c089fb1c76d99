/*
 * Supplies Login instances for Dagger from two stored providers, one for the session repository
 * and one for the analytics repository. Both are called on every get(), so each Login gets
 * whatever values they yield at that moment.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Login_Factory implements Factory<Login> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public Login_Factory(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public Login get() {
    // Arguments go in the order Login's constructor declares them, session first and analytics
    // second; a null provider fails here, not when it is stored.
    return new Login(sessionRepositoryProvider.get(), analyticsRepositoryProvider.get());
  }

  public static Login_Factory create(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new Login_Factory(sessionRepositoryProvider, analyticsRepositoryProvider);
  }
}
