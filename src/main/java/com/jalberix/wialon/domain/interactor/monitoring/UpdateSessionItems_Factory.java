/*
 * Produces UpdateSessionItems objects for Dagger from three providers: the item, session and item
 * state repositories. They are stored as given. get() pulls one value from each and passes them on
 * in that fixed order.
 */
package com.jalberix.wialon.domain.interactor.monitoring;

import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.ItemStateRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateSessionItems_Factory implements Factory<UpdateSessionItems> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<ItemStateRepository> itemStateRepositoryProvider;

  public UpdateSessionItems_Factory(
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<ItemStateRepository> itemStateRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.itemStateRepositoryProvider = itemStateRepositoryProvider;
  }

  @Override
  public UpdateSessionItems get() {
    // Arguments evaluate left to right, so the item repository is requested first. An exception
    // from any provider stops construction, and the providers after it are not called.
    return new UpdateSessionItems(
        itemRepositoryProvider.get(),
        sessionRepositoryProvider.get(),
        itemStateRepositoryProvider.get());
  }

  /**
   * Static twin of the constructor with the same parameter order; nothing is resolved or cached
   * here.
   */
  public static UpdateSessionItems_Factory create(
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<ItemStateRepository> itemStateRepositoryProvider) {
    return new UpdateSessionItems_Factory(
        itemRepositoryProvider, sessionRepositoryProvider, itemStateRepositoryProvider);
  }
}
