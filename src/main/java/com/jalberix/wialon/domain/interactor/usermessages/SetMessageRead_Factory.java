/*
 * Supplies SetMessageRead interactors wired to both a SessionRepository and a
 * UserMessagesRepository, with the two providers captured at construction and resolved together on
 * each get().
 */
package com.jalberix.wialon.domain.interactor.usermessages;

import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.domain.repository.UserMessagesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetMessageRead_Factory implements Factory<SetMessageRead> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<UserMessagesRepository> userMessagesRepositoryProvider;

  public SetMessageRead_Factory(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<UserMessagesRepository> userMessagesRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.userMessagesRepositoryProvider = userMessagesRepositoryProvider;
  }

  @Override
  public SetMessageRead get() {
    // Arguments are evaluated left to right, so the session repository is obtained before the user
    // messages repository on every call, and each call yields a new SetMessageRead.
    return new SetMessageRead(sessionRepositoryProvider.get(), userMessagesRepositoryProvider.get());
  }

  public static SetMessageRead_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<UserMessagesRepository> userMessagesRepositoryProvider) {
    return new SetMessageRead_Factory(sessionRepositoryProvider, userMessagesRepositoryProvider);
  }
}
