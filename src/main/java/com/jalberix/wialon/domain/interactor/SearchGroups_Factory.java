/*
 * Supplies SearchGroups objects through Dagger's Factory interface using an ItemRepository
 * provider that stays unresolved until get() builds an instance.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchGroups_Factory implements Factory<SearchGroups> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  public SearchGroups_Factory(Provider<ItemRepository> itemRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public SearchGroups get() {
    // Each call returns a new SearchGroups built from the provider's current repository.
    return new SearchGroups(itemRepositoryProvider.get());
  }

  public static SearchGroups_Factory create(Provider<ItemRepository> itemRepositoryProvider) {
    return new SearchGroups_Factory(itemRepositoryProvider);
  }
}
