/*
 * Creates GetAllUnits for Dagger from an ItemRepository and a SessionRepository, resolving both
 * from their providers whenever get is called.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAllUnits_Factory implements Factory<GetAllUnits> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetAllUnits_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetAllUnits get() {
    // Each call makes a new GetAllUnits. Because the item repository comes first and the session
    // repository second, this line must follow the constructor's parameter order.
    return new GetAllUnits(itemRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static GetAllUnits_Factory create(Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetAllUnits_Factory(itemRepositoryProvider, sessionRepositoryProvider);
  }
}
