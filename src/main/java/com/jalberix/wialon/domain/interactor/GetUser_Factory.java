/*
 * Supplies GetUser objects through Dagger's Factory interface from one SessionRepository provider,
 * which stays unresolved until get() is called.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUser_Factory implements Factory<GetUser> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetUser_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetUser get() {
    // A new GetUser is built on each call from whatever repository the provider returns then.
    return new GetUser(sessionRepositoryProvider.get());
  }

  public static GetUser_Factory create(Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetUser_Factory(sessionRepositoryProvider);
  }
}
