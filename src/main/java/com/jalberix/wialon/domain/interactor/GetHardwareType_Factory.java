/*
 * Supplies GetHardwareType objects through Dagger's Factory interface, holding one provider for
 * ItemRepository and one for SessionRepository. Nothing is resolved at construction; each get()
 * call asks both providers and builds a new GetHardwareType.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetHardwareType_Factory implements Factory<GetHardwareType> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetHardwareType_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetHardwareType get() {
    // A new instance is made on every call; whether the repositories themselves are shared depends
    // on the providers.
    return new GetHardwareType(itemRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static GetHardwareType_Factory create(Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetHardwareType_Factory(itemRepositoryProvider, sessionRepositoryProvider);
  }
}
