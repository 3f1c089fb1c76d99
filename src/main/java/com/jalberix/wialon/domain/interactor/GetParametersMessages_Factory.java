/*
 * Supplies GetParametersMessages objects through Dagger's Factory interface from an ItemRepository
 * provider and a SessionRepository provider. The constructor only stores the providers, so
 * repository lookup waits until get(), which runs once per requested instance.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetParametersMessages_Factory implements Factory<GetParametersMessages> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetParametersMessages_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetParametersMessages get() {
    // Each call creates a separate GetParametersMessages, passing the item repository first and
    // the session repository second, in constructor order.
    return new GetParametersMessages(itemRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static GetParametersMessages_Factory create(Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetParametersMessages_Factory(itemRepositoryProvider, sessionRepositoryProvider);
  }
}
