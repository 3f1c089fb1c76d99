/*
 * Supplies ListenEvents objects through Dagger's Factory interface, backed by an
 * ItemStateRepository provider that is stored at construction and queried once per get() call.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ItemStateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListenEvents_Factory implements Factory<ListenEvents> {
  private final Provider<ItemStateRepository> itemStateRepositoryProvider;

  public ListenEvents_Factory(Provider<ItemStateRepository> itemStateRepositoryProvider) {
    this.itemStateRepositoryProvider = itemStateRepositoryProvider;
  }

  @Override
  public ListenEvents get() {
    // No instance is cached, so two calls give two distinct ListenEvents objects.
    return new ListenEvents(itemStateRepositoryProvider.get());
  }

  public static ListenEvents_Factory create(
      Provider<ItemStateRepository> itemStateRepositoryProvider) {
    return new ListenEvents_Factory(itemStateRepositoryProvider);
  }
}
