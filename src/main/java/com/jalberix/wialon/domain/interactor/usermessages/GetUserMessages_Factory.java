/*
 * Supplies GetUserMessages interactors that need two dependencies, a SessionRepository and a
 * UserMessagesRepository, each held as a separate provider and read only when get() runs.
 */
package com.jalberix.wialon.domain.interactor.usermessages;

import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.domain.repository.UserMessagesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserMessages_Factory implements Factory<GetUserMessages> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<UserMessagesRepository> userMessagesRepositoryProvider;

  public GetUserMessages_Factory(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<UserMessagesRepository> userMessagesRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.userMessagesRepositoryProvider = userMessagesRepositoryProvider;
  }

  @Override
  public GetUserMessages get() {
    // Java evaluates arguments left to right, so the session provider is read before the user
    // messages provider, and the results are passed in that same order to the GetUserMessages
    // constructor; each call yields a new interactor.
    return new GetUserMessages(sessionRepositoryProvider.get(), userMessagesRepositoryProvider.get());
  }

  public static GetUserMessages_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<UserMessagesRepository> userMessagesRepositoryProvider) {
    return new GetUserMessages_Factory(sessionRepositoryProvider, userMessagesRepositoryProvider);
  }
}
