/*
 * Supplies SearchUnits objects through Dagger's Factory interface from an ItemRepository provider
 * stored at construction and queried on each get() call.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchUnits_Factory implements Factory<SearchUnits> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  public SearchUnits_Factory(Provider<ItemRepository> itemRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public SearchUnits get() {
    // No caching: every call builds another separate SearchUnits instance.
    return new SearchUnits(itemRepositoryProvider.get());
  }

  public static SearchUnits_Factory create(Provider<ItemRepository> itemRepositoryProvider) {
    return new SearchUnits_Factory(itemRepositoryProvider);
  }
}
