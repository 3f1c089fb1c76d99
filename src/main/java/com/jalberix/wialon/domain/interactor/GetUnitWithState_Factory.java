/*
 * Supplies GetUnitWithState objects through Dagger's Factory interface, combining an
 * ItemRepository provider and a ReportsRepository provider. Both are only stored at construction;
 * get() resolves them in field order and hands the results to a newly built GetUnitWithState.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.ReportsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUnitWithState_Factory implements Factory<GetUnitWithState> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public GetUnitWithState_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public GetUnitWithState get() {
    // The item repository is fetched and passed before the reports repository, matching
    // constructor order.
    return new GetUnitWithState(itemRepositoryProvider.get(), reportsRepositoryProvider.get());
  }

  public static GetUnitWithState_Factory create(Provider<ItemRepository> itemRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider) {
    return new GetUnitWithState_Factory(itemRepositoryProvider, reportsRepositoryProvider);
  }
}
