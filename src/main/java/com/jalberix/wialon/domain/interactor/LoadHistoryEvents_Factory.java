/*
 * Supplies LoadHistoryEvents objects through Dagger's Factory interface from a HistoryRepository
 * provider; the repository is requested only when get() builds an instance, not when the factory
 * is made.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.HistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadHistoryEvents_Factory implements Factory<LoadHistoryEvents> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public LoadHistoryEvents_Factory(Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public LoadHistoryEvents get() {
    return new LoadHistoryEvents(historyRepositoryProvider.get());
  }

  public static LoadHistoryEvents_Factory create(
      Provider<HistoryRepository> historyRepositoryProvider) {
    // Just wraps the provider in a new factory.
    return new LoadHistoryEvents_Factory(historyRepositoryProvider);
  }
}
