/*
 * Builds UpdateMonitoringGroups objects for Dagger from three stored providers: item, batch and
 * session repositories. Each get() call asks every provider for a value and passes all three to a
 * new UpdateMonitoringGroups. Nothing is cached here, so whether instances are shared depends on
 * how the providers are bound.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.BatchRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateMonitoringGroups_Factory implements Factory<UpdateMonitoringGroups> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public UpdateMonitoringGroups_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public UpdateMonitoringGroups get() {
    // The providers are first called here, not in the constructor, so a null provider only fails
    // with a NullPointerException when get() runs.
    return new UpdateMonitoringGroups(itemRepositoryProvider.get(),
        batchRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor; it stores the providers without calling them.
   */
  public static UpdateMonitoringGroups_Factory create(
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new UpdateMonitoringGroups_Factory(itemRepositoryProvider, batchRepositoryProvider, sessionRepositoryProvider);
  }
}
