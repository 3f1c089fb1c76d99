/*
 * Supplies GetReportsSettings objects through Dagger's Factory interface, backed by a single
 * ReportsRepository provider that is stored at construction and only queried inside get().
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ReportsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetReportsSettings_Factory implements Factory<GetReportsSettings> {
  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public GetReportsSettings_Factory(Provider<ReportsRepository> reportsRepositoryProvider) {
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public GetReportsSettings get() {
    // Builds a new GetReportsSettings on every call rather than caching one.
    return new GetReportsSettings(reportsRepositoryProvider.get());
  }

  public static GetReportsSettings_Factory create(
      Provider<ReportsRepository> reportsRepositoryProvider) {
    return new GetReportsSettings_Factory(reportsRepositoryProvider);
  }
}
