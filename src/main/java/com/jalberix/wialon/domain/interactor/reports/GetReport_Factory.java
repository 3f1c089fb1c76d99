/*
 * Supplies GetReport interactors; the factory keeps just one ReportsRepository provider and
 * consults it once per get().
 */
package com.jalberix.wialon.domain.interactor.reports;

import com.jalberix.wialon.domain.repository.ReportsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetReport_Factory implements Factory<GetReport> {
  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public GetReport_Factory(Provider<ReportsRepository> reportsRepositoryProvider) {
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public GetReport get() {
    return new GetReport(reportsRepositoryProvider.get());
  }

  /**
   * Static way to obtain the factory; it does nothing beyond passing the provider to the
   * constructor.
   */
  public static GetReport_Factory create(Provider<ReportsRepository> reportsRepositoryProvider) {
    return new GetReport_Factory(reportsRepositoryProvider);
  }
}
