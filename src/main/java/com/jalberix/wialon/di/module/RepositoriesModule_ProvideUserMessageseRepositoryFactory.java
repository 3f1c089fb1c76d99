/*
 * Produces the UserMessagesRepository binding by passing a UserMessagesLocal and an
 * EventObservable to the module's provideUserMessageseRepository. The two providers are read only
 * when get is called, and the static proxy wraps the module call in a non-null check.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.UserMessagesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideUserMessageseRepositoryFactory implements Factory<UserMessagesRepository> {
  private final RepositoriesModule module;

  private final Provider<UserMessagesLocal> userMessagesLocalProvider;

  private final Provider<EventObservable> eventObservableProvider;

  public RepositoriesModule_ProvideUserMessageseRepositoryFactory(RepositoriesModule module,
      Provider<UserMessagesLocal> userMessagesLocalProvider,
      Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.userMessagesLocalProvider = userMessagesLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public UserMessagesRepository get() {
    // Both providers are asked for a value on each call, and the module method runs again each
    // time because this factory holds no cached repository.
    return proxyProvideUserMessageseRepository(module, userMessagesLocalProvider.get(), eventObservableProvider.get());
  }

  public static RepositoriesModule_ProvideUserMessageseRepositoryFactory create(
      RepositoriesModule module, Provider<UserMessagesLocal> userMessagesLocalProvider,
      Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideUserMessageseRepositoryFactory(module, userMessagesLocalProvider, eventObservableProvider);
  }

  public static UserMessagesRepository proxyProvideUserMessageseRepository(RepositoriesModule instance,
      UserMessagesLocal userMessagesLocal, EventObservable eventObservable) {
    // A null result from the module causes a NullPointerException with this message; any other
    // result is returned unchanged.
    return Preconditions.checkNotNull(instance.provideUserMessageseRepository(userMessagesLocal, eventObservable), "Cannot return null from a non-@Nullable @Provides method");
  }
}
